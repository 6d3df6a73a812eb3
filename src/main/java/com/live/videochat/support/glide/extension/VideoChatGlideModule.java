/*
 * The application's Glide module. It prefers RGB_565 decoding by default, sizes the memory cache
 * and bitmap pool to 80% of Glide's computed defaults, stores the disk cache in the app's internal
 * cache directory, and registers the OkHttp loader for GlideUrl models. Manifest parsing is turned
 * off.
 */
package com.live.videochat.support.glide.extension;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

/**
 * 功能：
 * 1、通过Glide网络模块拦截器将oktthpFetcher拦截
 * 2、{@link AppGlideModule}
 */
public final class VideoChatGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha channel;
        // "prefer" lets Glide fall back for images that need alpha.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        InternalCacheDiskCacheFactory diskCacheFactory = new InternalCacheDiskCacheFactory(context);
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        // MemorySizeCalculator derives both defaults from the device's memory class and screen
        // size.
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        // For example, a default of 20,000,000 bytes becomes 16,000,000; the int cast truncates
        // any fraction.
        int customMemoryCacheSize = (int) (0.80f * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (0.80f * defaultBitmapPoolSize);

        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize)); // grant bitmap
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize)); // grant memory
        builder.setDiskCache(diskCacheFactory); // grant disk
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // glide default use HttpURLConnection, we use okhttp3 instead.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpGlideLoader.OkHttpLoaderFactory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // false stops Glide from scanning the manifest for module declarations.
        return false;
    }
}
