/*
 * Content provider for a gathering's tracks table, with table and row URIs under
 * gatherings/<id>/tracks. Columns gives table-qualified column names.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {
    public static String AUTHORITY = "com.eventsmanagement.gd.capacpevents.TrackProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }

    public interface Columns extends BaseColumns {
        /**
         * Qualifying with tracks. keeps these names unambiguous when a query joins another table
         * with the same column names; _ID here hides BaseColumns._ID with tracks._id.
         */
        String TRACK_ID = "tracks.track_id";
        String COLOR = "tracks.color";
        String NAME = "tracks.name";
        String POSITION = "tracks.position";
        String _ID = "tracks." + BaseColumns._ID;
    }
}
