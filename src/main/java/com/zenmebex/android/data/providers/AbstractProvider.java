/*
 * Serves one table per subclass from a per-gathering SQLCipher database and takes the gathering id
 * from each URI's second path segment. Match 1 addresses the whole table and match 2 one row by
 * _id. Query, update and delete build their WHERE clause from the match, while inserts accept only
 * match 1. Databases open lazily, are cached in a static map shared by all providers, and get the
 * schema asset on opening; every write that changes rows notifies observers of its URI.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.UriMatcher;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** A table of a gathering's database at content://AUTHORITY/gatherings/ID/TABLE (match 1), /ROW_ID (2). */
public abstract class AbstractProvider extends ContentProvider {
    /**
     * Keyed by file path and guarded by its own lock, so providers of different tables share one
     * open database per gathering.
     */
    private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<>();

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        return true;
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    long getGatheringId(Uri uri) {
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    /** The gathering's database, its tables made from the schema in the assets when opened. */
    SQLiteDatabase getDatabase(long gatheringId) {
        File file = getContext().getDatabasePath("gathering_" + gatheringId + ".db");
        synchronized (DATABASES) {
            SQLiteDatabase database = DATABASES.get(file.getPath());
            if (database == null) {
                file.getParentFile().mkdirs();
                database = SQLiteDatabase.openOrCreateDatabase(file.getPath(), "");
                // Statements are split at each semicolon and the whitespace after it. They run on
                // every first open in a process, not only when the file is new.
                try (Scanner schema = new Scanner(getContext().getAssets().open("schema.sql")).useDelimiter(";\\s*")) {
                    while (schema.hasNext())
                        database.execSQL(schema.next());
                } catch (IOException e) {
                    throw new IllegalStateException("No database schema", e);
                }
                DATABASES.put(file.getPath(), database);
            }
            return database;
        }
    }

    private String where(int uriMatchType, Uri uri, String selection) {
        switch (uriMatchType) {
            case 1:
                return selection;
            case 2:
                // For .../pages/7 with selection feature_id = 11 this gives pages._id = 7 AND
                // (feature_id = 11). A URI the matcher rejects falls to the default and throws.
                return getPrimaryTableName() + "._id = " + ContentUris.parseId(uri) + (selection == null ? "" : " AND (" + selection + ")");
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    String addDirtyAtCondition(String where) {
        // Null gives dirty_at IS NULL, and kind = 'post' gives (kind = 'post') AND dirty_at IS
        // NULL, so rows that have a dirty_at value are left out.
        return where == null ? "dirty_at IS NULL" : "(" + where + ") AND dirty_at IS NULL";
    }

    void notifyChange(int matchId, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    private int notifyChanged(int uriMatchType, Uri uri, int count) {
        if (count > 0)
            notifyChange(uriMatchType, uri);
        return count;
    }

    Uri notifyInserted(int uriMatchType, Uri uri, long id) {
        notifyChange(uriMatchType, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    long insert(int uriMatchType, Uri uri, ContentValues values) {
        return getTableDatabase(uriMatchType, uri).insert(getPrimaryTableName(), null, values);
    }

    long replace(int uriMatchType, Uri uri, ContentValues values) {
        return getTableDatabase(uriMatchType, uri).replace(getPrimaryTableName(), null, values);
    }

    private SQLiteDatabase getTableDatabase(int uriMatchType, Uri uri) {
        // Row URIs and unmatched URIs are refused for inserts before any database is opened.
        if (uriMatchType != 1)
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        return getDatabase(getGatheringId(uri));
    }

    int bulkInsert(int uriMatchType, Uri uri, ContentValues[] valuesArray) {
        for (ContentValues values : valuesArray) {
            insert(uriMatchType, uri, values);
        }
        // Returns the array's length whatever each insert returned and sends no notification
        // itself; the public bulkInsert notifies once.
        return valuesArray.length;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String where = where(getUriMatcher().match(uri), uri, selection);
        Cursor cursor = getDatabase(getGatheringId(uri)).query(getPrimaryTableName(), projection, where, selectionArgs, null, null, sortOrder);
        // Registers the cursor for change notifications on this URI, so a loader over it reloads
        // after notifyChange.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriMatchType = getUriMatcher().match(uri);
        long id = insert(uriMatchType, uri, values);
        // SQLite's insert returns -1 on failure, which yields null and no notification.
        return id > 0 ? notifyInserted(uriMatchType, uri, id) : null;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int uriMatchType = getUriMatcher().match(uri);
        return notifyChanged(uriMatchType, uri, bulkInsert(uriMatchType, uri, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriMatchType = getUriMatcher().match(uri);
        return notifyChanged(uriMatchType, uri, getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values, where(uriMatchType, uri, selection), selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriMatchType = getUriMatcher().match(uri);
        return notifyChanged(uriMatchType, uri, getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(), where(uriMatchType, uri, selection), selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // Match 2 is reported as a single-item type and everything else as a directory type, both
        // ending in the table name.
        return (getUriMatcher().match(uri) == 2 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + "vnd.com.eventsmanagement.gd.capacpevents." + getPrimaryTableName();
    }
}
