/*
 * Callback pair signalling that a session connected or disconnected.
 */
package com.live.videochat.module.live;

public interface SessionCallback {
    void onConnected();

    void onDisconnected();
}
