/*
 * Posts a profile record as a multipart form to the server from a background thread, with an
 * optional JPEG picture. The owner's progress dialog is shown before the post and dismissed after
 * it, both on the main thread. The target URL is fixed when the task is built, from the api_url
 * preference or the string resource of that name, plus the gathering id and the resource
 * dependency's path. The finish callback runs only after a 2xx response.
 */
package com.zenmebex.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zenmebex.android.R;
import com.zenmebex.android.data.ResourceDependency;
import com.zenmebex.android.data.configuration.Gathering;
import com.zenmebex.android.data.mappings.IJsonRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Uploads a profile record (as JSON) and its picture to the app's server (setting api_url). */
public class UploadProfileTask<T extends Context & UploadProfileTask.ProgressDialogDelegate> extends AsyncTask<IJsonRecord, Void, Boolean> {
    /**
     * One client serves all uploads, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final T activity;
    private final String url;
    private final Bitmap picture;
    private final Runnable finish;

    public UploadProfileTask(T activity, Gathering gathering, ResourceDependency dependency, Bitmap picture, Runnable finish) {
        this.activity = activity;
        this.url = PreferenceManager.getDefaultSharedPreferences(activity).getString("api_url", activity.getString(R.string.api_url))
                + "/gatherings/" + gathering.getId() + "/" + (dependency != null ? dependency.path : "attendee_profile");
        this.picture = picture;
        this.finish = finish;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialog();
    }

    @Override
    protected Boolean doInBackground(IJsonRecord... records) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("record", null, RequestBody.create(new Gson().toJson(records[0]), MediaType.get("application/json")));
        if (picture != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Compression at quality 90 runs here on the background thread instead of the main
            // thread.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            body.addFormDataPart("picture", "picture.jpg", RequestBody.create(jpeg.toByteArray(), MediaType.get("image/jpeg")));
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
            // The try block closes the response; a non-2xx status returns false without a log
            // entry.
            return response.isSuccessful();
        } catch (IOException e) {
            Log.e("com.eventsmanagement.gd.capacpevents.UploadProfileTask", "Upload failed " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        activity.dismissProgressDialog();
        if (success && finish != null)
            finish.run();
    }

    public interface ProgressDialogDelegate {
        void showProgressDialog();

        void dismissProgressDialog();

        /** Whether the configuration specifies the attendee_profile resource dependency. */
        boolean hasMemberProfileResource();

        /** Whether the screen edits or creates the attendee's own profile. */
        boolean editOrCreateProfile();
    }
}
