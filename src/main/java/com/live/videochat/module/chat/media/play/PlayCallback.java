package com.live.videochat.module.chat.media.play;

/**
 * Hears one voice message's playback.
 */
public interface PlayCallback {

    void onStart();

    /**
     * Playback ended or was stopped.
     */
    void onStop();

    void onError();
}
