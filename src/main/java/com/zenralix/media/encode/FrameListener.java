/*
 * Receives each media buffer on the thread that produced it.
 */
package com.zenralix.media.encode;

public interface FrameListener {
    void onFrame(MediaFrame frame);
}
