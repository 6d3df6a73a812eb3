/*
 * A Glide RequestManager that makes every builder a GlideRequestBuilder and every stored default
 * options object a GlideRequestOptions.
 */
package com.live.videochat.support.glide.extension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * 主要用于创建使用自定义glide扩展的RequestManager
 */
public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle h, RequestManagerTreeNode m, Context context) {
        super(glide, h, m, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions f) {
        // Options that are already the custom type are kept as they are; any other options are
        // copied onto a fresh GlideRequestOptions.
        if (f instanceof GlideRequestOptions) {
            super.setRequestOptions(f);
        } else {
            // complete the default options
            super.setRequestOptions(new GlideRequestOptions().applyOptions(f));
        }
    }

    @Override
    public RequestBuilder as(Class cls) {
        // The casts in asBitmap and loadImage depend on the superclass creating its builders
        // through this method.
        return new GlideRequestBuilder<>(glide, this, cls, context);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public RequestBuilder<Drawable> load(Object model) {
        return loadImage(model);
    }

    public GlideRequestBuilder<Drawable> loadImage(Object object) {
        return (GlideRequestBuilder<Drawable>) super.load(object);
    }
}
