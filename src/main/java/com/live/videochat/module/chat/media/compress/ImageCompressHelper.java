package com.live.videochat.module.chat.media.compress;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Makes the small JPEG copy of a picture that a chat message carries as its thumbnail.
 */
public final class ImageCompressHelper {

    public static Builder create(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public String sourcePath;
        /** 0: scaled down and re-encoded as JPEG, the only mode there is. */
        public int mode;
        public String outputDir;

        /**
         * The copy, under the source's file name in outputDir; null when the source is not a
         * picture or cannot be read.
         */
        public File build() {
            if (!ImageFileUtils.isImage(sourcePath)) {
                return null;
            }
            new File(outputDir).mkdirs();
            try {
                return new ImageCompressor(sourcePath, new File(outputDir, new File(sourcePath).getName())).compress();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
