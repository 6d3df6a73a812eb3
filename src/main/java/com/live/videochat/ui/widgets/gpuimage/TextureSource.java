/*
 * Contract for a GL texture that a GLFilter can bind by name and target and sample with its own
 * coordinates.
 */
package com.live.videochat.ui.widgets.gpuimage;

public interface TextureSource {

    int getTarget();

    int getTextureId();

    float[] getTransformedCoords();

    int getWidth();
    int getHeight();
}
