/*
 * Stand-in for SQLCipher for Android's net.sqlcipher.DatabaseUtils: its InsertHelper is handed on to
 * Android's own, over the Android database that the SQLiteDatabase stand-in uses.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {
    public static class InsertHelper {
        private final android.database.DatabaseUtils.InsertHelper helper;

        public InsertHelper(SQLiteDatabase database, String table) {
            helper = new android.database.DatabaseUtils.InsertHelper(database.getAndroidDatabase(), table);
        }

        public long replace(ContentValues values) {
            return helper.replace(values);
        }

        public void close() {
            helper.close();
        }
    }
}
