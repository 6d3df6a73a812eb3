package com.live.videochat.support.glide.extension;

import com.bumptech.glide.c.c.g;
import com.bumptech.glide.c.c.n;
import com.bumptech.glide.c.c.o;
import com.bumptech.glide.c.c.r;
import com.bumptech.glide.c.k;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Loads g models as InputStream through OkHttp.
 */
public final class OkHttpGlideLoader implements n<g, InputStream> {
    private final Call.Factory client;

    @Override
    public n.a_2<InputStream> a(g model, int width, int height, k options) {
        // A new fetcher is made for each request because it holds that request's call, body and
        // stream.
        return new n.a_2<>(model, new OkHttpStreamFetcher(client, model));
    }

    @Override
    public boolean a(g model) {
        // Accepts every g model.
        return true;
    }

    public static class OkHttpLoaderFactory implements o<g, InputStream> {
        /**
         * One client is shared by all factories built with the default constructor, so they share
         * its connection pool. It is volatile for the double-checked lock below.
         */
        private static volatile Call.Factory sInternalClient;
        private Call.Factory client;

        private static Call.Factory getSharedClient() {
            if (sInternalClient == null) {
                synchronized (OkHttpLoaderFactory.class) {
                    // The second check inside the lock keeps two threads from each creating a
                    // client.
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
        public n<g, InputStream> a(r multiFactory) {
            return new OkHttpGlideLoader(client);
        }
    }

    public OkHttpGlideLoader(Call.Factory client) {
        this.client = client;
    }
}
