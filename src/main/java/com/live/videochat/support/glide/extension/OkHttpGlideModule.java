package com.live.videochat.support.glide.extension;

import android.content.Context;

import com.bumptech.glide.c.c.g;
import com.bumptech.glide.e_2;
import com.bumptech.glide.j;

import java.io.InputStream;

/**
 * 主要用于使用具有okhttp特性的loaderModule
 */
public final class OkHttpGlideModule extends com.bumptech.glide.d.d_2 {
    /**
     * Registers a g-to-InputStream loader, using the client shared by OkHttpLoaderFactory's
     * default constructor.
     */
    @Override
    public void a(Context context, e_2 glide, j registry) {
        registry.b(g.class, InputStream.class, new OkHttpGlideLoader.OkHttpLoaderFactory());
    }
}
