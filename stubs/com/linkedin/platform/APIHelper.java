/*
 * Stand-in for LinkedIn's mobile SDK, which no registry serves: getRequest really
 * GETs the URL, LinkedIn's host replaced by the system property linkedin.api.url when set.
 */
package com.linkedin.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class APIHelper {
    private static final String HOST = "https://api.linkedin.com";
    private static final APIHelper INSTANCE = new APIHelper();
    private final OkHttpClient client = new OkHttpClient();

    public static APIHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void getRequest(Context context, String url, final ApiListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        String hostUrl = url.replace(HOST, System.getProperty("linkedin.api.url", HOST));
        // In this stub the request carries no access token or other headers, unlike the LinkedIn
        // SDK, which sends each call with the signed-in session's token.
        client.newCall(new Request.Builder().url(hostUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onApiError(new LIApiError(e.toString())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response answer = response) {
                    if (!answer.isSuccessful())
                        throw new IOException("HTTP " + answer.code());
                    ApiResponse apiResponse = new ApiResponse(new JSONObject(answer.body().string()));
                    main.post(() -> listener.onApiSuccess(apiResponse));
                } catch (IOException | JSONException e) {
                    main.post(() -> listener.onApiError(new LIApiError(e.toString())));
                }
            }
        });
    }
}
