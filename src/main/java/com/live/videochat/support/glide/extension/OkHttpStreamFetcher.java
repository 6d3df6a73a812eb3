package com.live.videochat.support.glide.extension;

import android.util.Log;

import com.bumptech.glide.c.a.b_2;
import com.bumptech.glide.c.c.g;
import com.bumptech.glide.i;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an {@link InputStream} using the okhttp library.
 */
public final class OkHttpStreamFetcher implements b_2<InputStream> {
    private final Call.Factory client;
    private final g url;
    InputStream stream;
    ResponseBody responseBody;
    /**
     * Volatile because b() reads it without locking, possibly on a different thread from the one
     * that assigned it in a().
     */
    private volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, g url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void a(i priority, final b_2.a_2<? super InputStream> callback) {
        // Every entry of url.b() is added as a request header.
        Request.Builder requestBuilder = new Request.Builder().url(url.a());
        for (Map.Entry<String, String> headerEntry : url.b().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        call = client.newCall(request);
        // The request runs asynchronously, and the callback fires on an OkHttp thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.isLoggable("OkHttpFetcher", Log.DEBUG);
                callback.a(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is stored before the success check so that a() can close it in both
                // cases.
                responseBody = response.body();
                if (response.isSuccessful()) {
                    long contentLength = responseBody.contentLength();
                    // The declared length is passed along; OkHttp reports -1 when it is unknown.
                    stream = com.bumptech.glide.h.b_2.a(responseBody.byteStream(), contentLength);
                    callback.a(stream);
                } else {
                    // Non-2xx responses are reported with their status message and code.
                    callback.a(new com.bumptech.glide.c.e(response.message(), response.code()));
                }
            }
        });
    }

    /**
     * A failure closing the stream is ignored so that the body below still gets closed.
     */
    @Override
    public void a() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void b() {
        // A local copy makes the null check and cancel act on the same Call.
        final Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class<InputStream> d() {
        return InputStream.class;
    }

    @Override
    public com.bumptech.glide.c.a_2 c() {
        // REMOTE marks this data as fetched over the network.
        return com.bumptech.glide.c.a_2.REMOTE;
    }
}
