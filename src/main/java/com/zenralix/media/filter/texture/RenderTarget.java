package com.zenralix.media.filter.texture;

import android.opengl.GLES20;

/**
 * Where a filter draws: the framebuffer of the current surface (id 0) unless a subclass makes its
 * own, with a viewport of width x height.
 */
public class RenderTarget {
    protected int framebuffer;
    protected final int width;
    protected final int height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
