/*
 * Test utilities for Robolectric: a polling wait over the main looper and an in-memory PNG.
 */
package com.zenmebex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okio.Buffer;

public class TestHelper {
    /** Runs the main looper until what background threads post to it makes {@code done} true. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds, and drains the main looper each
        // round so posted callbacks run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public static Buffer png(int width, int height) throws IOException {
        Buffer png = new Buffer();
        // A new TYPE_INT_RGB image has every pixel zero, so the PNG is all black at the requested
        // size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png.outputStream());
        return png;
    }
}
