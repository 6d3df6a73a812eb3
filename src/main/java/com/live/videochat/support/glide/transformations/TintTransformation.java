/*
 * A Glide Bitmap transformation that copies the source at its own size into a pooled or new
 * bitmap, then paints a ColorDrawable of the given color over the whole area. A translucent color
 * tints the image and an opaque color covers it. equals, hashCode and the disk cache key all
 * include the color, so each color is cached separately.
 */
package com.live.videochat.support.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class TintTransformation implements Transformation<Bitmap> {
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.TintTransformation".getBytes(CHARSET);

    private int color;

    public TintTransformation(int color) {
        this.color = color;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        BitmapPool pool = Glide.get(context).getBitmapPool();

        int width = source.getWidth();
        int height = source.getHeight();
        // getConfig can return null, so ARGB_8888 is used in that case.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;

        Bitmap bitmap = pool.get(width, height, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }

        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, width, height);
        // A null source rect means the whole source, and the destination is the same size, so the
        // copy is pixel for pixel.
        canvas.drawBitmap(source, null, rect, null);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        colorDrawable.setBounds(rect);
        // The overlay uses the color's alpha; for example 0x80000000 darkens the image with
        // half-opaque black.
        colorDrawable.draw(canvas);

        return BitmapResource.obtain(bitmap, pool);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TintTransformation) {
            TintTransformation other = (TintTransformation) o;
            return other.color == color;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Adds the color, so equal objects always get equal hashes.
        return "com.bumptech.glide.load.resource.bitmap.TintTransformation".hashCode() + color;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // Four big-endian bytes of the color follow the id bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array());
    }
}
