/*
 * Shrinks one image file to a JPEG. The constructor reads only the source's pixel bounds, plus
 * EXIF data when the name looks like JPEG. compress then picks a decode sample size from those
 * bounds, rotates by the EXIF orientation and writes quality-60 JPEG bytes to the output file. The
 * two steps share the width, height, exif and output file through fields.
 */
package com.live.videochat.module.chat.media.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ImageCompressor {
    private ExifInterface exif;
    private int height;
    private File outputFile;
    private String sourcePath;
    private int width;

    ImageCompressor(String str, File file) throws IOException {
        if (ImageFileUtils.isJpeg(str)) {
            this.exif = new ExifInterface(str);
        }
        this.outputFile = file;
        this.sourcePath = str;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(str, options);
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    final File compress() throws IOException {
        int sampleSize;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Odd sides are rounded up to even before the ratio is taken; the rounding only feeds the
        // sample-size choice, not the decoded bitmap.
        this.width = this.width % 2 == 1 ? this.width + 1 : this.width;
        this.height = this.height % 2 == 1 ? this.height + 1 : this.height;
        int max = Math.max(this.width, this.height);
        float min = ((float) Math.min(this.width, this.height)) / ((float) max);
        // min is the short side over the long side. Ratios above 0.5625 use fixed steps: under
        // 1664 px decodes at full size, up to 4990 halves, up to 10240 quarters, and beyond that
        // uses max/1280. For example, 3000x4000 gives a ratio of 0.75 and a sample size of 2.
        if (min <= 1.0f && min > 0.5625f) {
            if (max < 1664) {
                sampleSize = 1;
            } else {
                sampleSize = (max < 1664 || max >= 4990) ? (max <= 4990 || max >= 10240) ? max / 1280 == 0 ? 1 : max / 1280 : 4 : 2;
            }
        } else if (min <= 0.5625f && min > 0.5f) {
            // Ratios down to just above 0.5 use max/1280, at least 1; 1000x1900 gives 1.
            sampleSize = max / 1280 == 0 ? 1 : max / 1280;
        } else {
            // Ratios of 0.5 or less use ceil(max / (1280 / min)), which equals ceil(short side /
            // 1280); 3000x9000 gives ceil(2.34) = 3.
            sampleSize = (int) Math.ceil(((double) max) / (1280.0d / ((double) min)));
        }
        // The decoder rounds a sample size down to a power of two, so the 9 computed for a 12000
        // px square decodes at 1/8.
        options.inSampleSize = sampleSize;
        Bitmap decodeFile = BitmapFactory.decodeFile(this.sourcePath, options);
        if (decodeFile == null) {
            throw new IOException("Unable to decode image: " + this.sourcePath);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (this.exif != null) {
            Matrix matrix = new Matrix();
            int attributeInt = this.exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Any orientation other than the three rotations means no rotation.
            int degrees = attributeInt != ExifInterface.ORIENTATION_ROTATE_180 ? attributeInt != ExifInterface.ORIENTATION_ROTATE_90
                    ? attributeInt != ExifInterface.ORIENTATION_ROTATE_270 ? 0 : 270 : 90 : 180;
            matrix.postRotate((float) degrees);
            // The matrix turns the full source, so a 90 or 270 rotation swaps the output's width
            // and height.
            decodeFile = Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.getWidth(), decodeFile.getHeight(), matrix, true);
        }
        // The JPEG is encoded into memory first, and the bitmap is recycled right after encoding
        // to free its pixels before the file is written.
        decodeFile.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
        decodeFile.recycle();
        // FileOutputStream overwrites any existing output file, and close runs even when the write
        // fails.
        FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile);
        try {
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
        byteArrayOutputStream.close();
        return this.outputFile;
    }
}
