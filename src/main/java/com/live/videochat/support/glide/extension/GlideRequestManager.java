package com.live.videochat.support.glide.extension;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f.f;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.m;

/**
 * 主要用于创建使用自定义glide扩展的RequestManager
 */
public final class GlideRequestManager extends l {
    public GlideRequestManager(e_2 glide, h h, m m) {
        super(glide, h, m);
    }

    /**
     * Makes every option set stored here a GlideRequestOptions; any other kind is copied into a
     * new one first.
     */
    @Override
    protected void a(f f) {
        if (f instanceof GlideRequestOptions) {
            super.a(f);
        } else {
            // complete the default options
            super.a(new GlideRequestOptions().applyOptions(f));
        }
    }

    /**
     * Every builder made here is a GlideRequestBuilder, which the casts in asBitmap and loadImage
     * rely on.
     */
    @Override
    public k a(Class cls) {
        return new GlideRequestBuilder<>(a, this, cls);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.d();
    }

    @Override
    public k a(Object model) {
        return loadImage(model);
    }

    public GlideRequestBuilder<Drawable> loadImage(Object object) {
        return (GlideRequestBuilder<Drawable>) super.a(object);
    }
}
