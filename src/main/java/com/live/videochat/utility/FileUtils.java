/*
 * Helpers for files and their contents: turning a uri into a filesystem path, writing a bitmap as
 * a JPEG file, and reading a text asset line by line, which readAsset joins back into one string.
 */
package com.live.videochat.utility;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {

    /**
     * The file path behind a file:// uri, or the media store's path for a content:// uri; null
     * when the media store has none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Queries only the DATA column, and the first row's value is taken as the path.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed in finally, so it is released even when moving or reading
            // throws.
            cursor.close();
        }
    }

    /**
     * Writes the bitmap as a JPEG. False when there is no bitmap or path, or the write fails.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // Quality 90 of 100; the stream closes when the try ends, whether or not compress
            // succeeded.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    public static List<String> readLines(Context context, String assetName) throws IOException {
        List<String> lines = new ArrayList<>();
        // Decodes the asset as UTF-8, and the reader and asset stream close when the block ends.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(assetName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    public static String readAsset(Context context, String assetName) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line : readLines(context, assetName)) {
            // Each line, the last included, ends with a newline, so an asset without a final
            // newline gains one, and an empty asset gives an empty string.
            text.append(line).append('\n');
        }
        return text.toString();
    }
}
