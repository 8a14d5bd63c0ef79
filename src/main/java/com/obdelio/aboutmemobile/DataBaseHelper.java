/*
 * Opens and creates the app's SQLite database through one shared SQLiteOpenHelper and defines the
 * names of the contact table and its columns. getHelper hands every caller the same instance.
 * onCreate builds the contact table the first time the database file is created, and onOpen turns
 * on foreign key enforcement for writable connections.
 */
package com.obdelio.aboutmemobile;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which does nothing, so an
     * existing table keeps its old columns.
     */
    private static final int    DATABASE_VERSION    = 1;

    private static final String DATABASE_NAME       = "contactsdb";
    public static final String DB_NAME              = "AboutMe";
    public static final String DB_FOLDER            = DB_NAME;



    // A bare name, so the database file lives in the app's own private folder
    private static final String DATABASE_FULLNAME    = DATABASE_NAME;

    public static final String EMPLOYEE_TABLE       = "contact";


    public static final String _ID_COLUMN           = "_id";

    public static final String ID_COLUMN            = "id";
    public static final String NAME_COLUMN          = "name";
    public static final String EMPLOYEE_SALARY      = "salary";
    public static final String EMPLOYEE_DOB         = "dob";
    public static final String CATEGORY_COLUMN      = "category";
    public static final String PHONE1_COLUMN        = "phone1";
    public static final String PHONE2_COLUMN        = "phone2";
    public static final String PHOTOFILE_COLUMN     = "photofile";
    public static final String REC_UPDATE_DATE_COLUMN  = "upddate";



    // Table Create Statements

    public static final String CREATE_EMPLOYEE_TABLE =
            "CREATE TABLE contact(id INTEGER PRIMARY KEY, name TEXT, " +
                    "salary DOUBLE, dob DATE, category TEXT, phone1 TEXT, phone2 TEXT, photofile TEXT, upddate DATE)";


    private static DataBaseHelper   instance;

    private DataBaseHelper(Context context){
        super(context, DATABASE_FULLNAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized, so two threads making the first call cannot build two helpers. Later calls
     * return the first instance and ignore their context argument.
     */
    public static synchronized DataBaseHelper getHelper(Context context){
        if(instance == null){
            instance = new DataBaseHelper(context);
        }

        return instance;
    }

    @Override
    public void onOpen(SQLiteDatabase db){
        super.onOpen(db);

        if(!db.isReadOnly()){
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL(CREATE_EMPLOYEE_TABLE);
    }


    /**
     * Values stored in the category column. Family is also the default that ContactAdd starts
     * with.
     */
    public static final String CATEGORY_EMPLOYEE        = "employee";
    public static final String CATEGORY_OTHER           = "other";
    public static final String CATEGORY_FAMILY          = "Family";
    public static final String CATEGORY_FRIENDS         = "Friends";
    public static final String CATEGORY_HEALTHPRO       = "Healthprofessionals";
    public static final String CATEGORY_EDUCATIONAL     = "Educational";


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
        // only one schema version exists, nothing to migrate
    }

}
