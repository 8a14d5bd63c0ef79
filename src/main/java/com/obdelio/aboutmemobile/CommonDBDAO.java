/*
 * Base for the DAOs: each instance takes the app-wide CommonDBHelper at construction and opens its
 * writable database into the protected database field for subclasses.
 */
package com.obdelio.aboutmemobile;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class CommonDBDAO {

    private CommonDBHelper dbHelper;
    protected SQLiteDatabase database;
    private Context mContext;

    public CommonDBDAO(Context context) {
        this.mContext = context;
        dbHelper = CommonDBHelper.getHelper(this.mContext);
        open();
    }




    public void open() throws SQLException {
        if (dbHelper == null) {
            dbHelper = CommonDBHelper.getHelper(this.mContext);
        }

        database = dbHelper.getWritableDatabase();
    }

}
