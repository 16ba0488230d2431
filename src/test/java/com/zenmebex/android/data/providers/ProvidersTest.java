/*
 * Exercises the providers through the content resolver. Rows are kept apart per gathering, and row
 * URIs narrow updates and deletes. Like rows are replaced, and dirty ones survive deletion. Social
 * objects report a liked column, and an event survey insert notifies observers of events.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        // Every value is stored as text, and the pairs must alternate key and value.
        for (int i = 0; i < pairs.length; i += 2)
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return values;
    }

    private String column(Uri uri, String projection) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = resolver.query(uri, new String[]{projection}, null, null, "_id")) {
            while (cursor.moveToNext())
                rows.append(cursor.getString(0)).append(';');
        }
        return rows.toString();
    }

    @Test
    public void rowsOfEachGatheringAreInsertedQueriedUpdatedAndDeletedById() {
        Uri page = resolver.insert(PageProvider.getContentUri(1), values("feature_id", 11, "body", "one"));
        resolver.insert(PageProvider.getContentUri(2), values("feature_id", 11, "body", "two"));
        // The first row in gathering 1 gets id 1, so the insert returns the row URI for gathering
        // 1, row 1.
        assertEquals(PageProvider.getContentUri(1, 1), page);
        assertEquals(1, resolver.update(page, values("body", "changed"), "feature_id = 11", null));
        assertEquals("changed;", column(PageProvider.getContentUri(1), "body"));
        assertEquals(1, resolver.delete(page, null, null));
        assertEquals("", column(PageProvider.getContentUri(1), "body"));
        // Gathering 2's row lives in its own database and survives the update and delete made in
        // gathering 1.
        assertEquals("two;", column(PageProvider.getContentUri(2, 1), "body"));
    }

    @Test
    public void likesAreReplacedKeptWhenDirtyAndSeenBySocialObjects() {
        Uri likes = LikeProvider.getContentUri(1);
        resolver.insert(likes, values("entity_id", 5, "kind", "post"));
        resolver.insert(likes, values("entity_id", 5, "kind", "post", "dirty_at", "2026-01-01"));
        resolver.insert(likes, values("entity_id", 6, "kind", "post"));
        // The second insert of entity 5 replaced the first with a dirty_at value, so deleting all
        // rows removes only entity 6.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals("5;", column(likes, "entity_id"));

        Uri socialObjects = SocialObjectProvider.getContentUri(1);
        resolver.insert(socialObjects, values("_id", 5, "kind", "post", "body", "old"));
        assertEquals(2, resolver.bulkInsert(socialObjects, new ContentValues[]{
                values("_id", 5, "kind", "post", "body", "new"), values("_id", 6, "kind", "post", "body", "other")}));
        assertEquals("new;other;", column(socialObjects, "body"));
        // Object 5 has the surviving like and object 6 has none, which reads back as null.
        assertEquals("5;null;", column(socialObjects, SocialObjectProvider.Columns.LIKED));
    }

    @Test
    public void eventSurveyChangeNotifiesEventObservers() {
        boolean[] notified = {false};
        resolver.registerContentObserver(EventProvider.getContentUri(1), true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                notified[0] = true;
            }
        });
        resolver.insert(EventSurveyProvider.getContentUri(1), values("event_id", 3, "survey_id", 4));
        // The observer watches descendants and has no handler, so the flag is set by the time
        // insert returns.
        assertTrue(notified[0]);
    }
}
