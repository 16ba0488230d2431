/*
 * Keeps one lazily created instance, built under the class lock so that concurrent first calls get
 * the same one. Requests are queued on OkHttp's dispatcher, and the returned Call lets the caller
 * cancel one that is still pending.
 */
package com.zenmebex.android.widget;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Downloads images, all through one OkHttpClient. */
public class ImageLoader {
    private static ImageLoader instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null)
            instance = new ImageLoader();
        return instance;
    }

    public Call asyncRequest(String url, Callback callback) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        call.enqueue(callback);
        return call;
    }

    public void cancelRequest(Call call) {
        call.cancel();
    }
}
