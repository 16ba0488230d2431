/*
 * Checks that WebTextImageView loads a picture from a URL into its left compound drawable as a
 * RoundedBitmapDrawable and reports each finished load. Three queued answers serve three loads in
 * order: one at a requested size and circular, one at the picture's own size, and one that is
 * still pending when the view is detached and so is cancelled.
 */
package com.zenmebex.android.widget;

import static com.zenmebex.android.TestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.zenmebex.android.TestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebTextImageViewTest {
    @Test
    public void showsTheDownloadedPictureAtTheGivenOrItsOwnSizeUntilDetached() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(TestHelper.png(8, 6)));
            server.enqueue(new MockResponse().setBody(TestHelper.png(8, 6)));
            // Headers held back five seconds keep this third load pending while the view is
            // detached.
            server.enqueue(new MockResponse().setBody("late").setHeadersDelay(5, TimeUnit.SECONDS));
            String url = server.url("/picture.png").toString();
            WebTextImageView view = new WebTextImageView(RuntimeEnvironment.getApplication());
            // A one-element array lets the lambda set the flag.
            boolean[] finished = {false};
            view.setOnLoadFinished(() -> finished[0] = true);

            // Traced: the drawable comes out 30 wide and 20 high, so here 20 sets the height, 30
            // sets the width and true makes it circular.
            view.setImageURL(url, 20, 30, true);
            await(() -> finished[0]);
            // Index 0 of getCompoundDrawables is the left drawable.
            RoundedBitmapDrawable drawable = (RoundedBitmapDrawable) view.getCompoundDrawables()[0];
            assertTrue(drawable.isCircular());
            assertEquals(new Rect(0, 0, 30, 20), drawable.getBounds());

            // Reset before each load, so the wait sees only that load finishing.
            finished[0] = false;
            // Without a size, the bounds follow the 8x6 PNG, and the drawable is not circular.
            view.setImageURL(url);
            await(() -> finished[0]);
            drawable = (RoundedBitmapDrawable) view.getCompoundDrawables()[0];
            assertFalse(drawable.isCircular());
            assertEquals(new Rect(0, 0, 8, 6), drawable.getBounds());

            finished[0] = false;
            view.setImageURL(url);
            view.onDetachedFromWindow();
            // Cancelling shows up only as a log line under the view's tag.
            await(() -> ShadowLog.getLogsForTag(WebTextImageView.LOG_TAG).size() > 0);
            assertEquals("Unexpected response Canceled", ShadowLog.getLogsForTag(WebTextImageView.LOG_TAG).get(0).msg);
            // A cancelled load never calls the finished callback.
            assertFalse(finished[0]);
        }
    }
}
