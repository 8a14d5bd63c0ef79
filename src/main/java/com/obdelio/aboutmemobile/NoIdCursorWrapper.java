package com.obdelio.aboutmemobile;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Answers "_id" with the given column, so that cursor adapters can show rows whose key has
 * another name.
 */
public class NoIdCursorWrapper extends CursorWrapper {

    private int idColumn;

    public NoIdCursorWrapper(Cursor cursor, int idColumn) {
        super(cursor);
        this.idColumn = idColumn;
    }

    @Override
    public int getColumnIndex(String columnName) {
        return DataBaseHelper._ID_COLUMN.equals(columnName) ? idColumn : super.getColumnIndex(columnName);
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        return DataBaseHelper._ID_COLUMN.equals(columnName) ? idColumn : super.getColumnIndexOrThrow(columnName);
    }
}
