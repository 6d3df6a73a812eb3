/*
 * A Glide DataFetcher that downloads a GlideUrl asynchronously with OkHttp and passes the response
 * body to Glide's callback as an InputStream. loadData builds the request, stores the Call so
 * cancel can reach it, and enqueues it. The response handler saves the body and stream in fields
 * that cleanup later closes. Glide's DataFetcher contract has it call cleanup once the data has
 * been consumed or the load has failed.
 */
package com.live.videochat.support.glide.extension;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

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
public final class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final Call.Factory client;
    private final GlideUrl url;
    /**
     * Written on OkHttp's callback thread in onResponse and closed in cleanup.
     */
    InputStream stream;
    ResponseBody responseBody;
    /**
     * Volatile because cancel() reads it without locking, possibly on a different thread from the
     * one that assigned it in loadData().
     */
    private volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void loadData(Priority priority, final DataCallback<? super InputStream> callback) {
        // Every entry of url.getHeaders() is added as a request header.
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // Assigned before enqueue, so a cancel after this point reaches the live call; a cancel
        // before this point finds null and does nothing.
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.isLoggable("OkHttpFetcher", Log.DEBUG);
                // Network errors are passed to Glide unchanged.
                callback.onLoadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is stored before the success check so that cleanup() can close it in
                // both cases.
                responseBody = response.body();
                if (response.isSuccessful()) {
                    long contentLength = responseBody.contentLength();
                    // Wraps the body stream together with its declared length, which is -1 when
                    // the server sends none.
                    stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
                    callback.onDataReady(stream);
                } else {
                    // A non-2xx reply fails with its message and status code, for example code
                    // 404; the body stays in responseBody so cleanup still closes it.
                    callback.onLoadFailed(new HttpException(response.message(), response.code()));
                }
            }
        });
    }

    @Override
    public void cleanup() {
        try {
            // The stream is closed first, and a failure there is swallowed so the body below is
            // still closed.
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
    public void cancel() {
        // Copies the field once, so the null check and the cancel act on the same call.
        final Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // Marks the data as coming from the network, which Glide takes into account when deciding
        // what to keep in its disk cache.
        return DataSource.REMOTE;
    }
}
