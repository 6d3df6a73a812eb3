/*
 * A library-level Glide module that puts the OkHttp loader in place of the GlideUrl to InputStream
 * loader.
 */
package com.live.videochat.support.glide.extension;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * 主要用于使用具有okhttp特性的loaderModule
 */
public final class OkHttpGlideModule extends com.bumptech.glide.module.LibraryGlideModule {
    /**
     * Registers a GlideUrl-to-InputStream loader, using the client shared by OkHttpLoaderFactory's
     * default constructor.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace removes loaders already registered for this model and data pair, so this factory
        // takes their place instead of running beside them.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpGlideLoader.OkHttpLoaderFactory());
    }
}
