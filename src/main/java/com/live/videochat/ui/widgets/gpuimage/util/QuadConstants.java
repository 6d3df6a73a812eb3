package com.live.videochat.ui.widgets.gpuimage.util;

/**
 * The full-screen quad drawn as a triangle strip: bottom-left, bottom-right, top-left, top-right.
 */
public final class QuadConstants {

    public static final float[] POSITION_COORDS = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f,
    };

    public static final float[] TEXTURE_COORDS = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };

    private QuadConstants() {
    }
}
