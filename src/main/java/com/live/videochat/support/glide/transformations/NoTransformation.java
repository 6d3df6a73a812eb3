/*
 * An identity Bitmap transformation with one lazily created shared instance. Any two instances
 * count as equal and write the same disk cache key, so they share cache entries.
 */
package com.live.videochat.support.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * 不做图形变换
 */
public class NoTransformation implements Transformation<Bitmap> {
    private static final byte[] ID_BYTES = "com.live.videochat.support.glide.transformations.NoTransformation".getBytes(CHARSET);
    /**
     * Volatile so double-checked locking in getInstance publishes a fully constructed instance.
     */
    private static volatile NoTransformation instance;

    public static NoTransformation getInstance() {
        if(instance == null){
            synchronized (NoTransformation.class) {
                if (instance == null) {
                    instance = new NoTransformation();
                }
            }
        }
        return instance;
    }

    private NoTransformation(){}

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Returns the input itself, so no new bitmap is allocated.
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NoTransformation;
    }

    @Override
    public int hashCode() {
        return "com.live.videochat.support.glide.transformations.NoTransformation".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
