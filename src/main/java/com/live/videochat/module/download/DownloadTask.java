package com.live.videochat.module.download;

/**
 * One download of a URL, from its request until it succeeds or fails.
 */
public class DownloadTask {
    private final String url;
    /** Set once the server's answer arrives and the body is being written. */
    volatile boolean downloading;

    DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
