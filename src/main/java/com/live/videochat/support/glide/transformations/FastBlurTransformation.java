/*
 * A Glide Bitmap transformation that shrinks the source by the sampling factor, draws it into an
 * ARGB_8888 bitmap taken from the pool or newly allocated, and blurs that bitmap with StackBlur.
 * Errors are caught: an OutOfMemoryError calls the application's onLowMemory, and the input
 * resource is returned only when no output bitmap was obtained. equals and the disk cache key both
 * cover radius and sampling, so different settings are cached apart. hashCode is constant, which
 * still agrees with equals.
 */
package com.live.videochat.support.glide.transformations;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class FastBlurTransformation implements Transformation<Bitmap> {
    private static final byte[] ID_BYTES = "com.live.videochat.support.glide.transformations.FastBlurTransformation"
            .getBytes(CHARSET);

    private static int defaultRadius = 25;
    /**
     * A sampling of 1 keeps the full size.
     */
    private static int defaultSampling = 1;

    private int radius;
    private int sampling;

    public FastBlurTransformation(int radius) {
        // Uses the static default sampling.
        this(radius, defaultSampling);
    }

    public FastBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {


        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap source = resource.get();

        int width = source.getWidth();
        int height = source.getHeight();

        // Only downsample when the source is at least as large as the sampling factor.
        int scaledWidth = width;
        int scaledHeight = height;
        // Example: 100x50 with sampling 4 gives 25x12 through integer division; a 3-pixel side
        // with sampling 4 keeps the full size.
        if (width >= sampling && height >= sampling) {
            scaledWidth = width / sampling;
            scaledHeight = height / sampling;
        }

        Bitmap bitmap = null;
        try {
            bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas by 1/sampling makes the full source, drawn at the origin, fill
            // the smaller bitmap.
            canvas.scale(1 / (float) sampling, 1 / (float) sampling);
            Paint paint = new Paint();
            // Bitmap filtering smooths the downscale instead of dropping pixels.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(source, 0, 0, paint);

            // The blurred result replaces the drawn bitmap and is what gets returned.
            bitmap = StackBlur.blur(bitmap, radius, true);
        } catch (OutOfMemoryError e) {
            ((Application) context.getApplicationContext()).onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // BitmapResource.obtain ties the bitmap to the pool, so the bitmap goes back to the pool
        // when the resource is released.
        return bitmap == null ? resource : BitmapResource.obtain(bitmap, pool);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FastBlurTransformation) {
            FastBlurTransformation other = (FastBlurTransformation) o;
            // Two instances are equal only when both radius and sampling match.
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return "com.live.videochat.support.glide.transformations.FastBlurTransformation".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // Eight bytes, with radius then sampling as big-endian ints; radius 25 and sampling 1 add
        // 00 00 00 19 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(sampling).array());
    }
}
