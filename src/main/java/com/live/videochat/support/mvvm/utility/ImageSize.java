package com.live.videochat.support.mvvm.utility;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * A target size for decoding an image: the decoded image keeps both sides at least this size.
 */
public final class ImageSize {
    private final int size;

    private ImageSize(int size) {
        this.size = size;
    }

    public static ImageSize createAtLeastSize(int size) {
        return new ImageSize(size);
    }

    /**
     * Glide's AT_LEAST strategy measured against this size rather than the view's.
     */
    public DownsampleStrategy getDownsampler() {
        return new DownsampleStrategy() {
            @Override
            public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
                return AT_LEAST.getScaleFactor(sourceWidth, sourceHeight, size, size);
            }

            @Override
            public SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
                return AT_LEAST.getSampleSizeRounding(sourceWidth, sourceHeight, size, size);
            }
        };
    }
}
