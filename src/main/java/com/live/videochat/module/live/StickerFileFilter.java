/*
 * Accepts files ending in .sticker except those ending in 2.sticker, so a.sticker passes and
 * a2.sticker does not.
 */
package com.live.videochat.module.live;

import java.io.File;
import java.io.FileFilter;

public final class StickerFileFilter implements FileFilter {

    @Override
    public final boolean accept(File pathname) {
        return pathname.getName().endsWith(".sticker") && !pathname.getName().endsWith("2.sticker");
    }
}
