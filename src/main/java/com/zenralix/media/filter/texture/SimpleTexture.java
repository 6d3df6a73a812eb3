package com.zenralix.media.filter.texture;

import android.opengl.GLES20;

/**
 * An existing texture named by its id; this class never deletes it.
 */
public final class SimpleTexture implements Texture {
    private final int textureId;
    private final int target;

    public SimpleTexture(int textureId) {
        this(textureId, GLES20.GL_TEXTURE_2D);
    }

    public SimpleTexture(int textureId, int target) {
        this.textureId = textureId;
        this.target = target;
    }

    @Override
    public int getTextureId() {
        return textureId;
    }

    @Override
    public int getTarget() {
        return target;
    }
}
