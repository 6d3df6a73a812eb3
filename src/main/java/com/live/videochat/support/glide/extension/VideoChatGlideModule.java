package com.live.videochat.support.glide.extension;

import android.content.Context;

import com.bumptech.glide.c.b.a.k;
import com.bumptech.glide.c.b.b.h;
import com.bumptech.glide.c.b.b.j;
import com.bumptech.glide.c.c.g;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.live.videochat.App;

import java.io.InputStream;

/**
 * 功能：
 * 1、通过Glide网络模块拦截器将oktthpFetcher拦截
 * 2、{@link com.bumptech.glide.d.a_2}
 */
public final class VideoChatGlideModule extends com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, f_2 builder) {
        // Prefers RGB_565, 2 bytes per pixel instead of 4 for ARGB_8888.
        builder.l = new com.bumptech.glide.f.f().a(com.bumptech.glide.c.b_2.PREFER_RGB_565);
        com.bumptech.glide.c.b.b.f diskCacheFactory = new com.bumptech.glide.c.b.b.f(context);
        j calculator = new j.a_2(App.getInstance()).a();
        // Going by the assignments below, b sizes the memory cache and a the bitmap pool.
        int defaultMemoryCacheSize = calculator.b;
        int defaultBitmapPoolSize = calculator.a;

        // 80% of each default, truncated; for example, 10,000,000 bytes becomes 8,000,000.
        int customMemoryCacheSize = (int) (0.80f * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (0.80f * defaultBitmapPoolSize);

        builder.c = new k(customBitmapPoolSize); // grant bitmap
        builder.e = new h(customMemoryCacheSize); // grant memory
        builder.h = diskCacheFactory; // grant disk
    }

    /**
     * Does the same registration as OkHttpGlideModule.
     */
    @Override
    public void a(Context context, e_2 glide, com.bumptech.glide.j registry) {
        // glide default use HttpURLConnection, we use okhttp3 instead.
        registry.b(g.class, InputStream.class, new OkHttpGlideLoader.OkHttpLoaderFactory());
    }

    @Override
    public boolean c() {
        return false;
    }
}
