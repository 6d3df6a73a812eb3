package com.live.videochat.module.download;

/**
 * Receives DownloadManager's events on the main thread; override the ones needed.
 */
public class DownloadListenerAdapter {

    /** percent is 0-100 of size bytes, size is -1 when the server gives no length. */
    protected void onDownloadProgress(DownloadTask task, int percent, int size) {
    }

    protected void onDownloadComplete(DownloadTask task) {
    }

    protected void onDownloadFailed(DownloadTask task, Throwable error) {
    }
}
