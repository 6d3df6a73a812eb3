/*
 * A Glide ModelLoader that turns each GlideUrl into LoadData backed by an OkHttpStreamFetcher,
 * using the Call.Factory it holds. The nested factory builds these loaders. Its no-argument
 * constructor uses one OkHttpClient, created lazily and shared by every factory built that way, so
 * all image requests reuse the same client.
 */
package com.live.videochat.support.glide.extension;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Loads GlideUrl models as InputStream through OkHttp.
 */
public final class OkHttpGlideLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory client;

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The url itself is the cache key; width, height and options do not affect the request.
        return new LoadData<>(model, new OkHttpStreamFetcher(client, model));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Accepts every GlideUrl model.
        return true;
    }

    public static class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Volatile so the double-checked locking below publishes a fully built client to other
         * threads.
         */
        private static volatile Call.Factory sInternalClient;
        private Call.Factory client;

        private static Call.Factory getSharedClient() {
            if (sInternalClient == null) {
                synchronized (OkHttpLoaderFactory.class) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating a client.
                    if (sInternalClient == null) {
                        sInternalClient = new OkHttpClient();
                    }
                }
            }
            return sInternalClient;
        }

        public OkHttpLoaderFactory() {
            this(getSharedClient());
        }

        private OkHttpLoaderFactory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Every loader this factory builds shares the factory's client.
            return new OkHttpGlideLoader(client);
        }

        @Override
        public void teardown() {
            // The shared client outlives the factory.
        }
    }

    /**
     * Used by the factory.
     */
    public OkHttpGlideLoader(Call.Factory client) {
        this.client = client;
    }
}
