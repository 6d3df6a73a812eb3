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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.live.videochat.module.api.protocol.nano.VCProto;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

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
    /** Material files the main info names that are not downloaded yet. */
    private final Set<String> pendingMaterials = Collections.synchronizedSet(new LinkedHashSet<String>());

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

    /** Where url's file lands: its folder plus the last segment of its path (none for "", the "no sticker" item). */
    public static String getLocalPath(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return new File(getInstance().getDownloadDir(url), name == null ? "" : name).getPath();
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

    /** The pending materials, less those downloaded since. */
    public Set<String> getPendingMaterials() {
        synchronized (pendingMaterials) {
            for (String url : new ArrayList<>(pendingMaterials)) {
                if (isDownloaded(url)) {
                    pendingMaterials.remove(url);
                }
            }
            return new LinkedHashSet<>(pendingMaterials);
        }
    }

    /** A main info that cannot be synced from: missing or not successful. */
    public boolean isInvalid(VCProto.MainInfoResponse mainInfo) {
        return mainInfo == null || mainInfo.status != 1;
    }

    /** The folders of the materials on disk (one per URL, see getDownloadDir). */
    public static List<String> getMaterialList() {
        String[] names = new File(context.getFilesDir(), "download").list();
        return names == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names));
    }

    private static List<String> materialUrls(VCProto.MaterialCategory[] categories) {
        List<String> urls = new ArrayList<>();
        for (VCProto.MaterialCategory category : categories) {
            for (VCProto.Material material : category.materials) {
                if (material.downloadUrl != null && !material.downloadUrl.isEmpty()) {
                    urls.add(material.downloadUrl);
                }
            }
        }
        return urls;
    }

    /**
     * Compares the materials on disk with the new main info: deletes the files of materials the
     * old main info had and the new one dropped, and gives the new ones not on disk.
     */
    public static final class MaterialSyncTask implements Function<List<String>, List<String>> {
        private final DownloadManager manager;
        private final VCProto.MaterialCategory[] remote;
        private final VCProto.MaterialCategory[] nativeCategories;

        public MaterialSyncTask(DownloadManager manager, VCProto.MaterialCategory[] remote, VCProto.MaterialCategory[] nativeCategories) {
            this.manager = manager;
            this.remote = remote;
            this.nativeCategories = nativeCategories;
        }

        @Override
        public List<String> apply(List<String> local) {
            List<String> remoteUrls = materialUrls(remote);
            for (String url : materialUrls(nativeCategories)) {
                File dir = new File(manager.getDownloadDir(url));
                if (!remoteUrls.contains(url) && local.contains(dir.getName())) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                    dir.delete();
                }
            }
            List<String> missing = new ArrayList<>();
            for (String url : remoteUrls) {
                if (!isDownloaded(url)) {
                    missing.add(url);
                }
            }
            return missing;
        }
    }

    /** Keeps the materials to download as pending and starts them. */
    public static final class MaterialSyncCallback implements Consumer<List<String>> {
        private final DownloadManager manager;

        public MaterialSyncCallback(DownloadManager manager) {
            this.manager = manager;
        }

        @Override
        public void accept(List<String> urls) {
            manager.pendingMaterials.addAll(urls);
            for (String url : urls) {
                startDownload(url);
            }
        }
    }
}
