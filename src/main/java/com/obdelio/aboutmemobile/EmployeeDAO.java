/*
 * Stores contacts per category in DataBaseHelper's employee table through one writable database,
 * opened when the object is built. getContactsCursor selects the rows of one category, and
 * SaveContact inserts a row tagged with its category. UpdateContact and delete each target one row
 * by id through the shared bound WHERE clause. getValues builds the name, phone and email columns
 * for both writes, so an update never changes a row's category.
 */
package com.obdelio.aboutmemobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The contacts of every category but the health professionals, in DataBaseHelper's table. The
 * email is kept in the photofile column, as CommonDAO keeps it.
 */
public class EmployeeDAO {

    /**
     * The id is bound as an argument to "?", not pasted into the SQL text.
     */
    private static final String WHERE_ID_EQUALS = DataBaseHelper.ID_COLUMN + " = ?";

    private SQLiteDatabase database;

    public EmployeeDAO(Context context) {
        database = DataBaseHelper.getHelper(context).getWritableDatabase();
    }

    /** The key comes first, for NoIdCursorWrapper(cursor, 0). */
    public Cursor getContactsCursor(String category) {
        return database.query(DataBaseHelper.EMPLOYEE_TABLE,
                new String[]{DataBaseHelper.ID_COLUMN, DataBaseHelper.NAME_COLUMN,
                        DataBaseHelper.PHONE1_COLUMN, DataBaseHelper.PHONE2_COLUMN,
                        DataBaseHelper.PHOTOFILE_COLUMN},
                DataBaseHelper.CATEGORY_COLUMN + " = ?", new String[]{category}, null, null, null);
    }

    public long SaveContact(String category, String name, String phone1, String phone2, String email) {
        ContentValues values = getValues(name, phone1, phone2, email);
        values.put(DataBaseHelper.CATEGORY_COLUMN, category);
        // Returns the new row id, or -1 when the insert fails.
        return database.insert(DataBaseHelper.EMPLOYEE_TABLE, null, values);
    }

    public long UpdateContact(String id, String name, String phone1, String phone2, String email) {
        // Returns the count of rows changed, which is 0 when no row has that id.
        return database.update(DataBaseHelper.EMPLOYEE_TABLE, getValues(name, phone1, phone2, email),
                WHERE_ID_EQUALS, new String[]{id});
    }

    public int delete(String id) {
        return database.delete(DataBaseHelper.EMPLOYEE_TABLE, WHERE_ID_EQUALS, new String[]{id});
    }

    private ContentValues getValues(String name, String phone1, String phone2, String email) {
        ContentValues values = new ContentValues();
        values.put(DataBaseHelper.NAME_COLUMN, name);
        values.put(DataBaseHelper.PHONE1_COLUMN, phone1);
        values.put(DataBaseHelper.PHONE2_COLUMN, phone2);
        values.put(DataBaseHelper.PHOTOFILE_COLUMN, email);
        return values;
    }
}
