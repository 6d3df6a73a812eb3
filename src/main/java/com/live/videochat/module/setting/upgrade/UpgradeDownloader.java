/*
 * Copies the body at a URL into a local file with OkHttp and reports through DownloadListener.
 * Callbacks run on OkHttp's callback thread, not the caller's, because download only enqueues the
 * request and returns at once. The body is read in 1024-byte chunks, with onProgress after each
 * write. onSuccess follows the last write; onFailure2 covers a non-success HTTP status, a network
 * failure or an I/O error while copying.
 */
package com.live.videochat.module.setting.upgrade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class UpgradeDownloader {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Implemented by SelfUpgradeActivity, whose callbacks post status codes to its main-thread
     * handler.
     */
    public interface DownloadListener {
        void onProgress(long totalBytes, long downloadedBytes);
        void onSuccess();
        void onFailure2();
    }

    public static void download(String url, final File dstFile, final DownloadListener listener) {
        // Each call builds its own client with 10-second connect, read and write timeouts. The
        // read timeout covers each wait for data, so a stall of more than 10 seconds mid-download
        // ends in onFailure2.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure2();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On an HTTP error status the body is closed to release the connection, and
                // nothing is written to the file.
                if (!response.isSuccessful()) {
                    response.body().close();
                    listener.onFailure2();
                    return;
                }
                // Passed unchanged as the total to every onProgress call.
                long total = response.body().contentLength();

                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;

                long downloadedBytes = 0;

                try {
                    is = response.body().byteStream();
                    // Opening the stream truncates any existing file at this path, so the old
                    // contents are gone as soon as a successful response starts.
                    fos = new FileOutputStream(dstFile);
                    while ((len = is.read(buf)) != -1) {
                        // Cumulative byte count, so the listener can compute a percentage from
                        // each call alone.
                        downloadedBytes += len;
                        fos.write(buf, 0, len);
                        listener.onProgress(total, downloadedBytes);
                    }
                    fos.flush();

                    // Called before the finally block closes the stream, so the file is closed
                    // only after the listener has been told of success.
                    listener.onSuccess();

                } catch (IOException e) {
                    listener.onFailure2();
                } finally {
                    // Close errors are ignored and never turn an already reported success into a
                    // failure.
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        });
    }
}
