/*
 * Content provider for a gathering's social_objects table in a SQLCipher database. A single insert
 * and a bulk insert both use replace, so a row with an existing key is overwritten. A bulk insert,
 * allowed only on the collection URI, runs in one transaction. Columns supplies projection
 * expressions that work out whether each object is liked.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "com.eventsmanagement.gd.capacpevents.SocialObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriMatchType = getUriMatcher().match(uri);
        // Goes through replace rather than insert; a non-positive id returns null and no insert
        // notification is sent.
        long id = replace(uriMatchType, uri, values);
        return id > 0 ? notifyInserted(uriMatchType, uri, id) : null;
    }

    @Override
    int bulkInsert(int uriMatchType, Uri uri, ContentValues[] valuesArray) {
        switch(uriMatchType) {
            case 1:
                SQLiteDatabase database = getDatabase(getGatheringId(uri));
                DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(database, getPrimaryTableName());
                // Wrapping the loop in one transaction makes the batch all-or-nothing and avoids a
                // commit for each row.
                database.beginTransaction();
                try {
                    for(ContentValues values: valuesArray) {
                        inserter.replace(values);
                    }
                    database.setTransactionSuccessful();
                    // Returns the array length, not a count of successful replaces; an empty array
                    // gives 0.
                    return valuesArray.length;
                } finally {
                    // Without setTransactionSuccessful, for example when a replace throws,
                    // endTransaction rolls the batch back; the helper is closed either way.
                    database.endTransaction();
                    inserter.close();
                }
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    String getPrimaryTableName() {
        return "social_objects";
    }

    public interface Columns extends BaseColumns {
        /**
         * A correlated subquery that yields the entity_id of one like with the same id and kind
         * and a null removed_at, or NULL when there is none, named liked; it needs the likes table
         * in the same database.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        /**
         * Used in place of LIKED, it sets liked to 0 without touching the likes table.
         */
        String NOT_LIKED = "0 AS liked";
    }
}
