package com.zenralix.media.filter.texture;

/**
 * A GL texture a filter can read.
 */
public interface Texture {
    int getTextureId();

    /** GL_TEXTURE_2D, or GL_TEXTURE_EXTERNAL_OES for a camera or decoder frame. */
    int getTarget();
}
