/*
 * Reads a string column by name from the wrapped cursor's current row and throws
 * IllegalArgumentException when the column is absent.
 */
package com.zenmebex.android.util;

import android.database.Cursor;

public class CursorHelper {
    private final Cursor cursor;

    public CursorHelper(Cursor cursor) {
        this.cursor = cursor;
    }

    public String getString(String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }
}
