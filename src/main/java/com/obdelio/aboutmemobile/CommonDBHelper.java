/*
 * Defines the single contact table and hands out one shared SQLiteOpenHelper for it. The column
 * and category names here are the keys that the DAOs and list screens use, so renaming one changes
 * both the stored schema and every query. The table is created on the first open. With
 * DATABASE_VERSION at 1 and an onUpgrade that does nothing, changing CREATE_CONTACT_TABLE does not
 * alter a database that already exists.
 */
package com.obdelio.aboutmemobile;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CommonDBHelper extends SQLiteOpenHelper {

    // Database Name
    public static final String DATABASE_NAME = "commondb";

    // DB Folder
    public static final String DB_FOLDER = "AboutMe";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    /**
     * Created lazily by getHelper and kept for the life of the process.
     */
    private static CommonDBHelper instance;

    // A bare name, so the database lies in the app's own private folder
    private static final String DATABASE_FULLNAME= DATABASE_NAME;

    public static final String DB_NAME= DB_FOLDER;


    public static final String CONTACTS_TABLE = "contact";
    /**
     * _id is the row-id column name that Android cursor adapters require.
     */
    public static final String ID_COLUMN = "_id";
    public static final String CON_CATEGORY = "category";

    public static final String CON_NAME = "name";
    public static final String CON_DOB = "dob";
    public static final String CON_ADDRESS = "address";
    public static final String CON_PHONE1 = "phone1";
    public static final String CON_PHONE2 = "phone2";

    public static final String CON_COMMENT = "comment";
    public static final String CON_PROFESSION = "profession";
    public static final String CON_PHOTOFILE = "photofile";

    public static final String CON_Extra1 = "E1";
    public static final String CON_Extra2 = "E2";
    public static final String CON_Extra3 = "E3";
    public static final String CON_Extra4 = "E4";
    public static final String CON_Extra5 = "E5";

    public final static String REC_UPDATE_DATE_COLUMN = "upddate";

    public static final String CATEGORY_HEALTHPRO = "Healthprofessionls";
    public static final String CATEGORY_EMPLOYEE = "employee";
    public static final String CATEGORY_FAMILY = "Family";
    public static final String CATEGORY_OTHER = "other";
    public static final String CATEGORY_FRIENDS = "Friends";
    public static final String CATEGORY_EDUCATIONAL = "Educational";


    /**
     * As INTEGER PRIMARY KEY, _id is an alias for SQLite's rowid, so an insert that leaves it out
     * gets the next id automatically.
     */
    public static final String CREATE_CONTACT_TABLE = "CREATE TABLE "
            + CONTACTS_TABLE + "("
            + ID_COLUMN + " INTEGER PRIMARY KEY, "
            + CON_NAME + " TEXT, "
            + CON_DOB + " DATE, "
            + CON_CATEGORY + " TEXT, "
            + CON_PHONE1 + " TEXT, "
            + CON_PHONE2 + " TEXT, "
            + CON_PHOTOFILE + " TEXT, "
            + CON_PROFESSION + " TEXT, "
            + CON_ADDRESS + " TEXT, "
            + CON_COMMENT + " TEXT, "
            + CON_Extra1 + " TEXT, "
            + CON_Extra2 + " TEXT, "
            + CON_Extra3 + " TEXT, "
            + CON_Extra4 + " TEXT, "
            + CON_Extra5 + " TEXT, "
            + REC_UPDATE_DATE_COLUMN + " DATE)";




    public CommonDBHelper(Context context) {

        super(context,  DATABASE_FULLNAME, null, DATABASE_VERSION);

    }

    /**
     * synchronized so that two threads cannot each build a helper; the helper keeps the context of
     * its first caller.
     */
    public static synchronized CommonDBHelper getHelper(Context context) {
        if (instance == null)
            instance = new CommonDBHelper(context);

        return instance;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override

    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(CREATE_CONTACT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //do nothing
    }
}
