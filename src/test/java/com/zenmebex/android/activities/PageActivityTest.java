/*
 * Checks that the page screen shows its feature's page body after the design's styles, titles
 * itself with the feature label and logs its view. Each test seeds pages for features 11 and 12 in
 * gathering 1001, launches the activity for one feature id and waits for the first tracking log
 * entry before asserting.
 */
package com.zenmebex.android.activities;

import static com.zenmebex.android.TestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    private static final String STYLES = "<style>body { font-family: sans-serif; color: #333333; }</style>";

    private ShadowWebView show(long featureId, String title) throws InterruptedException {
        // Only features 11 and 12 get a page row, so feature 13 has none.
        for (long feature : new long[]{11, 12}) {
            ContentValues page = new ContentValues();
            page.put("feature_id", feature);
            page.put("body", "<p>page " + feature + "</p>");
            RuntimeEnvironment.getApplication().getContentResolver().insert(PageProvider.getContentUri(1001), page);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra("feature_id", featureId);
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        await(() -> ShadowLog.getLogsForTag(FeatureActivity.LOG_TAG).size() > 0);
        assertEquals(title, activity.getTitle().toString());
        return shadowOf((WebView) activity.findViewById(R.id.page_body));
    }

    @Test
    public void showsThePageOfItsFeatureWithTheDesignsStyles() throws InterruptedException {
        // The expected data is exactly what prependFragmentStyles builds: the style element, then
        // the stored body.
        assertEquals(STYLES + "<p>page 12</p>", show(12, "Venue").getLastLoadDataWithBaseURL().data);
        // Matches trackView's screen, title and path format, with 1001 as the gathering id.
        assertEquals("screen=pages/show title=Venue path=/apps/2350/gatherings/1001/pages/12",
                ShadowLog.getLogsForTag(FeatureActivity.LOG_TAG).get(0).msg);
    }

    @Test
    public void showsNothingForAFeatureWithoutPage() throws InterruptedException {
        // With no page row the web view is never loaded, so it has no recorded load.
        assertNull(show(13, "Sponsors").getLastLoadDataWithBaseURL());
    }
}
