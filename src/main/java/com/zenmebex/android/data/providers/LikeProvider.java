/*
 * Content provider for a gathering's likes table. Inserts are accepted only on the collection URI
 * and use SQL replace, so a row that conflicts on a unique key replaces the old one instead of
 * failing. Every delete passes the caller's where clause through addDirtyAtCondition before the
 * base delete runs.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider {
    public static String AUTHORITY = "com.eventsmanagement.gd.capacpevents.LikeProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(int uriMatchType, Uri uri, ContentValues values) {
        switch(uriMatchType) {
            case 1:
                // replace returns the new row id, or -1 on error; a row-id URI (match 2) falls to
                // the default branch and throws.
                return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
            default:
                throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        // This applies to both table and row URIs; selectionArgs are passed through unchanged.
        return super.delete(uri, addDirtyAtCondition(where), selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}
