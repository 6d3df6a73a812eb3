/*
 * Callback pair with one method for show and one for hide.
 */
package com.live.videochat.module.live;

public interface RenderCallback {
    void onShow();

    void onHide();
}
