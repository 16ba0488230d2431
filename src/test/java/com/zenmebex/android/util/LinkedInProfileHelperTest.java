/*
 * Runs the profile screen's LinkedIn import under Robolectric against one MockWebServer that
 * answers both the LinkedIn calls and the app's own API. importProfile points both base URLs at
 * that server, stores a local profile under id 1001 (the id the upload path carries), opens
 * ProfileActivity and clicks the import button once it is visible. Each test queues the server's
 * answers in the order the app asks for them, then checks the recorded requests or the dialog that
 * is shown.
 */
package com.zenmebex.android.util;

import static com.zenmebex.android.TestHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.zenmebex.android.R;
import com.zenmebex.android.TestHelper;
import com.zenmebex.android.activities.ProfileActivity;
import com.zenmebex.android.data.providers.AttendeeProfileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LinkedInProfileHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void importProfile(MockWebServer server, String customValues) throws InterruptedException {
        String url = server.url("/").toString().replaceAll("/$", "");
        System.setProperty("linkedin.api.url", url);
        // commit() writes synchronously, so the activity built below already reads this API URL.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("api_url", url).commit();
        ContentValues profile = new ContentValues();
        profile.put("first_name", "Ada");
        profile.put("job_title", "Engineer");
        // Given as a JSON string; the first test expects it back in the upload as a nested object,
        // and the second passes an empty string because no upload happens there.
        profile.put("custom_values", customValues);
        context.getContentResolver().insert(AttendeeProfileProvider.getContentUri(1001), profile);

        Intent intent = new Intent(context, ProfileActivity.class).putExtra("feature_id", 20L);
        View importButton = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get().findViewById(R.id.profile_import_linkedin);
        // The click is sent only once the button shows, so it is never made on a hidden button.
        await(() -> importButton.getVisibility() == View.VISIBLE);
        importButton.performClick();
    }

    @Test
    public void fillsTheEmptyFieldsFromLinkedInAndUploadsThemWithThePicture() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // First answer: the LinkedIn profile; its pictureUrl points back at this server, so
            // the picture download becomes the second request.
            server.enqueue(new MockResponse().setBody("{\"publicProfileUrl\":\"https://linkedin.example/ada\","
                    + "\"pictureUrl\":\"" + server.url("/picture.png") + "\",\"summary\":\"Counts\","
                    + "\"positions\":{\"values\":[{\"title\":\"Analyst\",\"company\":{\"name\":\"Engines\"}}]}}"));
            // Second answer: the picture itself, a 4x4 PNG.
            server.enqueue(new MockResponse().setBody(TestHelper.png(4, 4)));
            // Third answer: an empty 200 for the profile upload.
            server.enqueue(new MockResponse());
            importProfile(server, "{\"shirt\":\"M\"}");
            // Three requests in order: profile fetch, picture, upload.
            await(() -> server.getRequestCount() == 3);

            // Drops the profile fetch, whose path is not checked.
            server.takeRequest();
            assertEquals("/picture.png", server.takeRequest().getPath());
            RecordedRequest upload = server.takeRequest();
            assertEquals("POST /gatherings/1001/attendee_profile", upload.getMethod() + " " + upload.getPath());
            String body = upload.getBody().readUtf8();
            // Traced: first_name and job_title keep their local values (Engineer, not LinkedIn's
            // Analyst), while organization comes from the position's company name, biography_text
            // from summary and linked_in_url from publicProfileUrl.
            assertTrue(body, body.contains("{\"first_name\":\"Ada\",\"job_title\":\"Engineer\",\"organization\":\"Engines\","
                    + "\"biography_text\":\"Counts\",\"linked_in_url\":\"https://linkedin.example/ada\",\"custom_values\":{\"shirt\":\"M\"}}"));
            // The picture arrives as a PNG but is sent in the multipart body under the name
            // picture.jpg.
            assertTrue(body, body.contains("filename=\"picture.jpg\""));
            // The test ends only after the latest dialog has closed.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void showsTheErrorDialogWhenTheProfileCantBeFetched() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // A 500 makes the LinkedIn fetch fail, so the upload is never requested.
            server.enqueue(new MockResponse().setResponseCode(500));
            importProfile(server, "");
            // The alert appears asynchronously, hence the wait before its message is read.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(context.getString(R.string.linkedin_profile_fetch_failed_description), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }
}
