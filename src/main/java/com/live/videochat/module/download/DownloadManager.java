package com.live.videochat.module.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

/**
 * Downloads material files (stickers, props) over HTTP, each URL into its own folder under the
 * app's files, and tells the listeners of progress, success and failure on the main thread.
 */
public final class DownloadManager {
    private static DownloadManager instance;
    private static Context context;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Requested downloads that have not ended yet, by URL. */
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private final List<DownloadListenerAdapter> listeners = new CopyOnWriteArrayList<>();

    public static void init(Context context) {
        DownloadManager.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public static void addListener(DownloadListenerAdapter listener) {
        getInstance().listeners.add(listener);
    }

    public static void removeListener(DownloadListenerAdapter listener) {
        getInstance().listeners.remove(listener);
    }

    /** The folder that holds url's download. */
    public String getDownloadDir(String url) {
        return new File(new File(context.getFilesDir(), "download"), ByteString.encodeUtf8(url).md5().hex()).getPath();
    }

    /** Where url's file lands: its folder plus the last segment of its path. */
    public static String getLocalPath(String url) {
        return new File(getInstance().getDownloadDir(url), Uri.parse(url).getLastPathSegment()).getPath();
    }

    /** The first file of that format in url's folder, or null. */
    public String getDownloadedPath(String url, ImageFormat format) {
        File[] files = new File(getDownloadDir(url)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(format.extension)) {
                    return file.getPath();
                }
            }
        }
        return null;
    }

    /** A file is written under a temporary name and renamed when complete. */
    public static boolean isDownloaded(String url) {
        return new File(getLocalPath(url)).exists();
    }

    /** Requested and not ended yet. */
    public boolean isPending(String url) {
        return tasks.containsKey(url);
    }

    /** The server answered and the file is being written. */
    public static boolean isDownloading(String url) {
        DownloadTask task = getInstance().tasks.get(url);
        return task != null && task.downloading;
    }

    /** Does nothing while url is pending. */
    public static void startDownload(String url) {
        DownloadManager manager = getInstance();
        Request request = new Request.Builder().url(url).build();
        DownloadTask task = new DownloadTask(url);
        if (manager.tasks.putIfAbsent(url, task) == null) {
            manager.client.newCall(request).enqueue(manager.new DownloadCallback(task));
        }
    }

    private final class DownloadCallback implements Callback {
        private final DownloadTask task;

        DownloadCallback(DownloadTask task) {
            this.task = task;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            fail(e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            File file = new File(getLocalPath(task.getUrl()));
            File temp = new File(file.getPath() + ".tmp");
            try (ResponseBody body = response.body()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + task.getUrl());
                }
                task.downloading = true;
                file.getParentFile().mkdirs();
                int size = (int) body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long written = 0;
                    int lastPercent = -1;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        written += count;
                        int percent = size > 0 ? (int) (written * 100 / size) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mainHandler.post(() -> {
                                for (DownloadListenerAdapter listener : listeners) {
                                    listener.onDownloadProgress(task, percent, size);
                                }
                            });
                        }
                    }
                }
                if (!temp.renameTo(file)) {
                    throw new IOException("Cannot rename " + temp + " to " + file);
                }
                tasks.remove(task.getUrl());
                mainHandler.post(() -> {
                    for (DownloadListenerAdapter listener : listeners) {
                        listener.onDownloadComplete(task);
                    }
                });
            } catch (IOException e) {
                temp.delete();
                fail(e);
            }
        }

        private void fail(IOException e) {
            tasks.remove(task.getUrl());
            mainHandler.post(() -> {
                for (DownloadListenerAdapter listener : listeners) {
                    listener.onDownloadFailed(task, e);
                }
            });
        }
    }
}
