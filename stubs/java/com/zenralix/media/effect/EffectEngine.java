/*
 * Stand-in for the native face effect engine (face tracking, face stickers), which is not served.
 * It keeps the effect path the callers give it, tracks no faces and draws no sticker: process()
 * hands back the input texture.
 */
package com.zenralix.media.effect;

import com.zenralix.media.filter.texture.Framebuffer;
import com.zenralix.media.filter.texture.Texture;

public final class EffectEngine {
    private static int activeCount;
    private String effect;
    /** The current camera frame (NV21), for face tracking. */
    public byte[] frameData;

    /** Number of faces tracked in the last processed frame, over all engines. */
    public static int getActiveCount() {
        return activeCount;
    }

    /** The sticker or effect package to draw on tracked faces; null or empty for none. */
    public void setEffect(String path) {
        effect = path;
    }

    public String getEffect() {
        return effect;
    }

    public void init() {
    }

    public void release() {
        activeCount = 0;
    }

    /** Size and orientation of frameData; the stand-in reads no frames. */
    public void setFrameInfo(int height, int width, int rotation, boolean mirror) {
    }

    /**
     * Landmarks of the first tracked face in texture coordinates (left eye, right eye, chin: x, y
     * each), or null when no face is tracked; the stand-in tracks none.
     */
    public float[] getFacePoints() {
        return null;
    }

    /**
     * Draws the effect over input into output (or the engine's own buffer when null); returns the
     * texture to use next.
     */
    public int process(Texture input, Framebuffer output) {
        activeCount = 0;
        return input.getTextureId();
    }
}
