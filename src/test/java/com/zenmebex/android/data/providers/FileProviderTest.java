/*
 * Checks that the file provider hands out a content URI for a new picture file in the public
 * pictures directory and maps URIs back to files. It also checks that an existing file moved into
 * that directory loses its source and keeps its extension.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    @Test
    public void handsOutAndTakesBackPictureFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Rooting external storage at the pictures directory's parent puts the provider's files in
        // that directory.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());

        Uri uri = FileProvider.getUriForImageFile(context);
        assertTrue(uri.toString(), uri.toString().matches("content://com.eventsmanagement.gd.capacpevents.fileprovider/pictures/GD_\\d{8}_\\d{6}_\\d+\\.jpg"));
        File image = FileProvider.getImageFileForUri(uri);
        assertEquals(pictures, image.getParentFile());

        File photo = new File(context.getCacheDir(), "photo.png");
        assertTrue(photo.createNewFile());
        Uri moved = FileProvider.moveFileToPictures(context, Uri.fromFile(photo));
        assertFalse(photo.exists());
        assertTrue(moved.getLastPathSegment().endsWith(".png"));
        assertTrue(FileProvider.getImageFileForUri(moved).exists());

        // Once the source is gone, or once the mapped file is deleted, both calls throw
        // FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(photo)));
        // The deletion succeeding shows that getUriForImageFile had created the file.
        assertTrue(image.delete());
        assertThrows(FileNotFoundException.class, () -> FileProvider.getImageFileForUri(uri));
    }
}
