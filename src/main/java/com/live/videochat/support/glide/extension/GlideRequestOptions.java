package com.live.videochat.support.glide.extension;

import android.graphics.Bitmap;

import com.bumptech.glide.c.n;
import com.bumptech.glide.f.f;

/**
 * 主要用于创建使用自定义glide扩展的RequestOptions
 */
@SuppressWarnings("all")
public final class GlideRequestOptions extends f implements Cloneable {
    /**
     * Each override routes to a typed method, and those call super.a directly, so no call recurses
     * back here.
     */
    @Override
    public f a(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public f a(n transformation) {
        return withTransform(transformation);
    }

    @Override
    public f a(f requestOptions) {
        return applyOptions(requestOptions);
    }

    /**
     * Clone goes through a() rather than Object.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return a();
    }

    public GlideRequestOptions placeholder(int resourceId) {
        // The cast assumes the base call returns this same GlideRequestOptions type.
        return (GlideRequestOptions) super.a(resourceId);
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) d();
    }

    public GlideRequestOptions withTransform(n<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public GlideRequestOptions applyOptions(f options) {
        return (GlideRequestOptions) super.a(options);
    }
}
