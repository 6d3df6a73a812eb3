/*
 * File filter that passes only names ending in ".webp"; the match is case-sensitive, so ".WEBP" is
 * rejected.
 */
package com.live.videochat.module.chat;

import java.io.File;
import java.io.FileFilter;

public final class WebpFileFilter implements FileFilter {

    @Override
    public final boolean accept(File fileName) {
        return fileName.getName().endsWith(".webp");
    }
}
