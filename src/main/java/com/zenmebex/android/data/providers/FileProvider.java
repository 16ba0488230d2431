/*
 * Extends the AndroidX FileProvider to create timestamped image files in the public Pictures
 * directory and to hand out content URIs for them under one fixed authority. A file can be created
 * empty for a camera to fill, moved in from another path, or found again from a content URI by its
 * file name.
 */
package com.zenmebex.android.data.providers;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileProvider extends androidx.core.content.FileProvider {
    public static Uri getUriForImageFile(Context context) throws IOException {
        return getUriForFile(context, getTempFileForImage());
    }

    public static Uri moveFileToPictures(Context context, Uri mediaUri) throws IOException {
        String path = mediaUri.getPath();
        File fromFile = new File(path);
        if(!fromFile.exists())
            throw new FileNotFoundException(path);

        // The new file keeps the source's extension, so /x/a.png becomes
        // GD_<timestamp>_<digits>.png; a path with no dot makes lastIndexOf return -1, and
        // substring then throws.
        File toFile = createPicturesTempFile(path.substring(path.lastIndexOf('.')));
        Uri toUri = getUriForFile(context, toFile);
        // The target is an empty file that createTempFile has just made, and the rename replaces
        // it. The content URI is built first but returned only when the rename succeeds.
        if(!fromFile.renameTo(toFile))
            throw new IOException("Could not move file into provider: " + path);

        return toUri;
    }

    private static File getTempFileForImage() throws IOException {
        return createPicturesTempFile(".jpg");
    }

    private static Uri getUriForFile(Context context, File file) {
        return androidx.core.content.FileProvider.getUriForFile(context, "com.eventsmanagement.gd.capacpevents.fileprovider", file);
    }

    public static File getImageFileForUri(Uri uri) throws FileNotFoundException {
        File toDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only the last path segment is used, so the URI must name a file that sits directly in
        // Pictures.
        File file = new File(toDir, uri.getLastPathSegment());
        if(!file.exists())
            throw new FileNotFoundException(file.getAbsolutePath());
        return file;
    }

    private static File createPicturesTempFile(String suffix) throws IOException {
        // The timestamp has one-second resolution; createTempFile adds random characters, so two
        // calls in the same second still get distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return createPicturesTempFile("GD_" + timeStamp + "_", suffix);
    }

    private static File createPicturesTempFile(String prefix, String suffix) throws IOException {
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // Creates the empty file on disk at once, and throws IOException if the directory is
        // missing or not writable.
        return File.createTempFile(prefix, suffix, storageDir);
    }

}
