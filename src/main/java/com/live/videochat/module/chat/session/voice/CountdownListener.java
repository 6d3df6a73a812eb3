package com.live.videochat.module.chat.session.voice;

/**
 * Hears the last seconds of a voice recording.
 */
public interface CountdownListener {

    /**
     * Called once a second near the end with the seconds left.
     */
    void showCountdown(long untilFinished);
}
