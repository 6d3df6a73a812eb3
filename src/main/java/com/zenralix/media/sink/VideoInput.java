package com.zenralix.media.sink;

import android.opengl.EGLSurface;

import com.zenralix.media.encode.VideoEncoder;
import com.zenralix.media.util.EglCore;

/**
 * The video encoder's input surface as a GL target: each swap hands the drawn picture to the
 * encoder with the time of the frame.
 */
public final class VideoInput {
    private final VideoEncoder encoder;
    private final EglCore egl;
    private final EGLSurface surface;
    public final int width;
    public final int height;

    public VideoInput(VideoEncoder encoder, EglCore egl, int width, int height) {
        this.encoder = encoder;
        this.egl = egl;
        this.width = width;
        this.height = height;
        surface = egl.createWindowSurface(encoder.inputSurface);
    }

    public void makeCurrent() {
        egl.makeCurrent(surface);
    }

    public void swapBuffers() {
        encoder.recordFrameTime();
        egl.swapBuffers(surface);
    }

    public void release() {
        egl.releaseSurface(surface);
    }
}
