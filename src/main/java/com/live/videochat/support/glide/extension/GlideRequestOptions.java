/*
 * A RequestOptions subclass whose typed methods return GlideRequestOptions, so option chains keep
 * the custom type. GlideRequestManager uses applyOptions to wrap plain options in it.
 */
package com.live.videochat.support.glide.extension;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 主要用于创建使用自定义glide扩展的RequestOptions
 */
@SuppressWarnings("all")
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Each override routes to a typed method, and those call the super method directly, so no call
     * recurses back here.
     */
    @Override
    public RequestOptions transform(Transformation transformation) {
        return withTransform(transformation);
    }

    @Override
    public RequestOptions apply(BaseRequestOptions requestOptions) {
        return applyOptions(requestOptions);
    }

    @Override
    public GlideRequestOptions clone() {
        // The superclass clone keeps the runtime class, so this cast holds.
        return (GlideRequestOptions) super.clone();
    }

    public GlideRequestOptions placeholder(int resourceId) {
        // Exposes the typed result, so calls such as placeholder(id).centerCrop() can be chained
        // without casts.
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public GlideRequestOptions withTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    public GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        // Merges the given options into this object and returns it as the custom type.
        return (GlideRequestOptions) super.apply(options);
    }
}
