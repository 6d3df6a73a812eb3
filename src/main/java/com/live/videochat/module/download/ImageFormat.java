package com.live.videochat.module.download;

/**
 * Image files looked up in a download's folder by their extension.
 */
public enum ImageFormat {
    WEBP(".webp");

    public final String extension;

    ImageFormat(String extension) {
        this.extension = extension;
    }
}
