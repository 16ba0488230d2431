/*
 * Fills an attendee profile from the member's LinkedIn account and uploads it.
 * importLinkedInProfile opens a LinkedIn session with basic-profile scope; on success fetchProfile
 * requests the profile JSON and merges it into a record built from the cursor, descriptors and
 * custom fields. It may also download the picture, then passes everything to UploadProfileTask
 * through upload. Unless overwrite is true, only record fields that are still null are filled.
 * Authentication, request and JSON failures each end in an alert dialog instead of an upload.
 */
package com.zenmebex.android.util;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.zenmebex.android.Activity;
import com.zenmebex.android.R;
import com.zenmebex.android.data.ResourceDependency;
import com.zenmebex.android.data.configuration.Gathering;
import com.zenmebex.android.data.configuration.ProfileFeature;
import com.zenmebex.android.data.mappings.AttendeeProfileMapping;
import com.zenmebex.android.data.mappings.IJsonRecord;
import com.zenmebex.android.descriptors.EditPhotoFieldDescriptor;
import com.zenmebex.android.descriptors.EditToggleFieldDescriptor;
import com.zenmebex.android.descriptors.FieldDescriptor;
import com.zenmebex.android.widget.CustomFieldsView;
import com.zenmebex.android.widget.ImageLoader;
import com.google.gson.JsonParser;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedInProfileHelper<T extends Activity & UploadProfileTask.ProgressDialogDelegate> {

    /**
     * Serves as the context for the LinkedIn SDK, image loading, dialogs and the upload task, and
     * is asked for features and the profile mode.
     */
    private T activity;
    /**
     * Supplies the attendee_profile resource dependency and is handed to the upload task.
     */
    private Gathering activeGathering;


    public LinkedInProfileHelper(T activity, Gathering activeGathering) {
        this.activity = activity;
        this.activeGathering = activeGathering;
    }

    /**
     * Keeps existing values (overwrite false) and runs nothing after the upload.
     */
    public void importLinkedInProfile(Cursor data, List<FieldDescriptor> profileFieldDescriptors, CustomFieldsView customFields) {
        importLinkedInProfile(data, profileFieldDescriptors, customFields, false, null);
    }

    /**
     * Import information for LinkedIn profile as soon as the ready.
     * @param data
     * @param profileFieldDescriptors
     * @param customFields
     * @param overwrite Whether to overwrite exiting fields in the Attendee Profile.
     * @param runnable Run on success.
     */
    public void importLinkedInProfile(final Cursor data, final List<FieldDescriptor> profileFieldDescriptors, final CustomFieldsView customFields, final Boolean overwrite, final Runnable runnable) {
        // The profile is fetched only from onAuthSuccess, so nothing is read from LinkedIn before
        // the session exists; an authentication error shows a dialog and stops there.
        LISessionManager.getInstance(activity).init(activity, Scope.build(Scope.R_BASICPROFILE), new AuthListener() {
            @Override
            public void onAuthSuccess() {
                fetchProfile(data, profileFieldDescriptors, customFields, overwrite, runnable);
            }

            @Override
            public void onAuthError(LIAuthError error) {
                Log.d("LinkedIn authentication error", error.toString());
                showLinkedInError(R.string.authentication_failed, R.string.linkedin_authentication_failed_description);
            }
        }, true);
    }

    public boolean canImportLinkedInProfile() {
        ProfileFeature profileFeature = activity.getFeatures().get("profile", ProfileFeature.class);
        // Only import if the resource dependency is not specified and if editing MemberProfile.
        return !activity.hasMemberProfileResource()
                && activity.editOrCreateProfile()
                && profileFeature.allowLinkedInImport();
    }

    private void fetchProfile(final Cursor profileData, final List<FieldDescriptor> profileFieldDescriptors, final CustomFieldsView customFields, final Boolean overwrite, final Runnable runnable) {
        // Asks only for the public profile URL, picture URL, positions and summary, in JSON
        // format.
        String url = "https://api.linkedin.com/v1/people/~:("
                + "public-profile-url,picture-url,"
                + "positions,summary)?format=json";

        APIHelper apiHelper = APIHelper.getInstance(activity);
        apiHelper.getRequest(activity, url, new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse apiResponse) {
                try {
                    // Starts from the values already entered, so with overwrite false each
                    // LinkedIn value below only fills a field that is still null.
                    final AttendeeProfileMapping.Record record = profileRecordFromDescriptors(profileData, profileFieldDescriptors, customFields);
                    JSONObject json = apiResponse.getResponseDataAsJson();

                    // Example: with overwrite false and linked_in_url already set, the stored URL
                    // is kept and publicProfileUrl is ignored.
                    if (overwrite || record.linked_in_url == null) {
                        record.linked_in_url = json.getString("publicProfileUrl");
                    }

                    if (overwrite || record.biography_text == null) {
                        record.biography_text =json.getString("summary");
                    }

                    // Only get first position
                    JSONObject job = json.getJSONObject("positions")
                            .getJSONArray("values")
                            .getJSONObject(0);
                    // If positions has no values array or no first entry, the lookups just above
                    // throw JSONException, so nothing is uploaded and the fetch-failed dialog
                    // appears; fields already filled above are discarded with the record.
                    if(overwrite || record.job_title == null) {
                        record.job_title = job.getString("title");
                    }

                    // The company name fills organization under the same null-or-overwrite rule.
                    JSONObject company = job.getJSONObject("company");
                    if (overwrite || record.organization == null) {
                        record.organization = company.getString("name");
                    }

                    // The picture is downloaded only when overwriting or when the cursor's
                    // avatar_image_url column is null; otherwise the upload starts at once with no
                    // bitmap.
                    if (overwrite || profileData.getString(profileData.getColumnIndex("avatar_image_url")) == null) {
                        String profileImageUrl = json.getString("pictureUrl");
                        downloadBitmapFromUrl(activity, profileImageUrl, new ImageDownloadCallback() {
                            @Override
                            public void finished(Bitmap bitmap) {
                                // Posting to the main looper makes the upload task start on the
                                // main thread, whatever thread delivered the download result; a
                                // failed download still uploads, with a null bitmap.
                                new Handler(Looper.getMainLooper()).post(() -> upload(record, bitmap, runnable));
                            }
                        });
                    } else {
                        upload(record, null, runnable);
                    }
                } catch (JSONException e) {
                    Log.d("LinkedIn profile parsing error", e.toString());
                    showLinkedInError(R.string.linkedin_profile_fetch_failed, R.string.linkedin_profile_fetch_failed_description);
                }
            }

            @Override
            public void onApiError(LIApiError error) {
                Log.d("LinkedIn profile fetch error", error.toString());
                showLinkedInError(R.string.linkedin_profile_fetch_failed, R.string.linkedin_profile_fetch_failed_description);
            }
        });
    }

    /**
     * Builds one upload task for the single record, using the attendee_profile dependency from the
     * gathering configuration; finish is passed to the task, so the caller's runnable is run from
     * there.
     */
    private void upload(AttendeeProfileMapping.Record record, Bitmap bitmap, Runnable finish) {
        ResourceDependency dependency = activeGathering.getConfiguration().getResourceDependency("attendee_profile");
        new UploadProfileTask<>(activity, activeGathering, dependency, bitmap, finish).execute(new IJsonRecord[]{record});
    }


    /**
     * Single-method callback that receives the decoded picture, or null when the download failed.
     */
    private abstract static class ImageDownloadCallback {
        public abstract void finished(Bitmap bitmap);
    }

    /**
     * Reports through callback.finished: the decoded bitmap for a successful response that has a
     * body, and null for a network failure or an unsuccessful or bodiless response.
     */
    private void downloadBitmapFromUrl(Activity activity, String imageUrl, final ImageDownloadCallback callback) {
        ImageLoader.getInstance(activity).asyncRequest(imageUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("com.eventsmanagement.gd.capacpevents.LinkedInProfileHelper", "Unexpected response " + e.getMessage());
                callback.finished(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    InputStream is = response.body().byteStream();
                    Bitmap bitmap = UI.decodeStream(is, null);
                    if (is != null) is.close();
                    callback.finished(bitmap);
                    return;
                }
                Log.e("com.eventsmanagement.gd.capacpevents.LinkedInProfileHelper", "Unexpected response " + response.code());
                callback.finished(null);
            }
        });
    }

    /**
     * Shows a light-themed dialog built from the given title and message string resources; the OK
     * button has no listener, so it only dismisses.
     */
    private void showLinkedInError(int titleId, int messageId) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.DialogTheme_Style_Light);
        dialogBuilder.setTitle(titleId);
        dialogBuilder.setMessage(messageId);
        dialogBuilder.setPositiveButton(R.string.button_ok, null);
        dialogBuilder.show();
    }

    /**
     * Copies each non-null cursor value into the Record field named after the descriptor's column,
     * skipping descriptors whose class is exactly the photo or toggle descriptor, so their
     * subclasses are not skipped.
     */
    private AttendeeProfileMapping.Record profileRecordFromDescriptors(Cursor profileData, List<FieldDescriptor> profileFieldDescriptors, CustomFieldsView customFields) {
        AttendeeProfileMapping.Record record = new AttendeeProfileMapping.Record();
        CursorHelper cursor = new CursorHelper(profileData);
        for (FieldDescriptor field: profileFieldDescriptors) {
            String value = cursor.getString(field.getColumnName());
            if (value != null
                    && !field.getClass().equals(EditPhotoFieldDescriptor.class)
                    && !field.getClass().equals(EditToggleFieldDescriptor.class)) {
                setValue(record, field.getColumnName(), value);
            }
        }

        // Custom fields are added only when their JSON string is non-empty, parsed into a Gson
        // JsonObject and stored in custom_values.
        if (!customFields.getValuesAsJSON().isEmpty()) {
            setValue(record, "custom_values", new JsonParser().parse(customFields.getValuesAsJSON()).getAsJsonObject());
        }

        return record;
    }

    /**
     * Sets a Record field by reflection, looked up by its declared name; a key with no matching
     * field, or an inaccessible field, only prints a stack trace and the value is dropped.
     */
    private void setValue(AttendeeProfileMapping.Record record, String key, Object value) {
        try {
            Field field = AttendeeProfileMapping.Record.class.getDeclaredField(key);
            field.set(record, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

}
