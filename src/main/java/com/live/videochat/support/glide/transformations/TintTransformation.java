package com.live.videochat.support.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.c.b.a.e;
import com.bumptech.glide.c.b.s;
import com.bumptech.glide.c.n;
import com.bumptech.glide.e_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class TintTransformation implements n<Bitmap> {
    /**
     * Part of the cache key, together with the color bytes.
     */
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.TintTransformation".getBytes(a);

    private int color;

    public TintTransformation(int color) {
        this.color = color;
    }

    @Override
    public s<Bitmap> a(Context context, s<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.b();
        e pool = e_2.a(context).a;

        int width = source.getWidth();
        int height = source.getHeight();
        // Falls back to ARGB_8888 when the source reports no config.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;

        Bitmap bitmap = pool.a(width, height, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }

        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect(0, 0, width, height);
        // The source is drawn first and the color is drawn over it, so the color's alpha decides
        // how much source shows; for example, 0x80000000 darkens by about half.
        canvas.drawBitmap(source, null, rect, null);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        colorDrawable.setBounds(rect);
        colorDrawable.draw(canvas);

        return com.bumptech.glide.c.d.a.e.a(bitmap, pool);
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
        // Adding color makes different tints hash differently in most cases.
        return "com.bumptech.glide.load.resource.bitmap.TintTransformation".hashCode() + color;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);

        // Writes the color as 4 big-endian bytes; 0xFF000000 gives FF 00 00 00.
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array());
    }
}
