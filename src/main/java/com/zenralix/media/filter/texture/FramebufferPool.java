package com.zenralix.media.filter.texture;

import java.util.HashMap;
import java.util.Map;

/**
 * One scratch framebuffer per size, made on first use and handed out again for that size, so a
 * pass can draw into it without owning it. Use it on the GL thread only.
 */
public final class FramebufferPool {
    private static final FramebufferPool instance = new FramebufferPool();
    private final Map<Long, Framebuffer> framebuffers = new HashMap<>();

    public static FramebufferPool getInstance() {
        return instance;
    }

    public Framebuffer obtain(int width, int height) {
        long key = ((long) width << 32) | height;
        Framebuffer framebuffer = framebuffers.get(key);
        if (framebuffer == null) {
            framebuffer = new Framebuffer(width, height);
            framebuffers.put(key, framebuffer);
        }
        return framebuffer;
    }

    /** Deletes every framebuffer; call before the GL context goes. */
    public void clear() {
        for (Framebuffer framebuffer : framebuffers.values()) {
            framebuffer.release();
        }
        framebuffers.clear();
    }
}
