/*
 * Decodes a bitmap from a stream with the given options and no padding rectangle, giving null when
 * the stream can't be decoded.
 */
package com.zenmebex.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class UI {
    public static Bitmap decodeStream(InputStream is, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(is, null, options);
    }
}
