/*
 * Shows a downloaded image as the left compound drawable of a text view. setImageURL tags the view
 * with the URL, starts an asynchronous request through ImageLoader and keeps the resulting Call.
 * The response is decoded in the callback, then posted to the main looper, where it is applied
 * only if the tag still equals that URL, so a later setImageURL call wins over an earlier one.
 * Detaching from the window cancels the last request kept.
 */
package com.zenmebex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.zenmebex.android.util.Log;
import com.zenmebex.android.util.UI;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A {@code TextView} that shows an image downloaded from a URL as its
 * left compound drawable.
 */
public class WebTextImageView extends AppCompatTextView {
    static final String LOG_TAG = "com.eventsmanagement.gd.capacpevents.WebTextImageView";
    /**
     * Runs on the main thread after each response whose URL still matches the tag, even when no
     * bitmap was decoded; it does not run on request failure.
     */
    private Runnable onLoadFinished;
    /**
     * Only the most recent request is kept, so onDetachedFromWindow can cancel just that one.
     */
    private Call call;

    public WebTextImageView(Context context) {
        super(context);
    }

    public WebTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setCompoundDrawables draws the drawable within its current bounds, so the drawable passed
     * here needs its bounds set to be visible.
     */
    public WebTextImageView(Context context, Drawable drawable) {
        super(context);
        setCompoundDrawables(drawable, null, null, null);
    }

    public void setOnLoadFinished(Runnable onLoadFinished) {
        this.onLoadFinished = onLoadFinished;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (call != null) {
            ImageLoader.getInstance(getContext()).cancelRequest(call);
        }
    }

    /**
     * Zero height and width keep the bitmap's own size.
     */
    public void setImageURL(String url) {
        setImageURL(url, 0, 0, false);
    }

    public void setImageURL(String url, boolean circleCrop) {
        setImageURL(url, 0, 0, circleCrop);
    }

    public void setImageURL(String url, int heightInPixels, int widthInPixels) {
        setImageURL(url, heightInPixels, widthInPixels, false);
    }

    /**
     * Downloads an image from a URL and makes it the view's left compound drawable.
     *
     * @param url                the location of the image to be downloaded
     * @param circleCrop         whether to apply circle crop to the image
     * @param heightInPixels     height of image (in pixels), or {@code 0} for
     *                           actual size
     * @param widthInPixels      width of image (in pixels), or {@code 0} for
     *                           actual size
     */
    public void setImageURL(final String url, final int heightInPixels, final int widthInPixels, final boolean circleCrop) {
        // The tag records which URL the view currently wants; the posted runnable ignores
        // responses for any other URL.
        setTag(url);
        call = ImageLoader.getInstance(getContext()).asyncRequest(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(LOG_TAG, "Unexpected response " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.e(LOG_TAG, "Unexpected response " + response.code());
                }

                InputStream is = response.body().byteStream();
                final Bitmap bitmap = UI.decodeStream(is, null);
                if (is != null) is.close();

                // The check runs on the main thread, so it sees the tag left by the latest
                // setImageURL call.
                Runnable runnable = () -> {
                    if (getTag() != null && getTag().toString().equals(url)) {
                        onImageLoadFinished(bitmap, heightInPixels, widthInPixels, circleCrop);
                    }
                };

                new Handler(Looper.getMainLooper()).post(runnable);
            }
        });
    }

    /**
     * A zero or negative size falls back to the bitmap's own dimension: for a 200x100 bitmap with
     * heightInPixels 0 and widthInPixels 48, the bounds become width 48 and height 100. Setting
     * the drawable also clears the top, right and bottom compound drawables.
     */
    private void onImageLoadFinished(Bitmap bitmap, int heightInPixels, int widthInPixels, boolean circleCrop) {
        if (bitmap != null) {
            int height = (heightInPixels <= 0) ? bitmap.getHeight() : heightInPixels;
            int width = (widthInPixels <= 0) ? bitmap.getWidth() : widthInPixels;

            RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundDrawable.setBounds(0, 0, width, height);
            roundDrawable.setCircular(circleCrop);
            setCompoundDrawables(roundDrawable, null, null, null);
        }

        if (onLoadFinished != null) {
            onLoadFinished.run();
        }
    }
}
