/*
 * Plays one voice message at a time through a fresh MediaPlayer for each play, holding the player,
 * the message and its callback as shared state. play calls stop first, so any running message is
 * released and its callback hears onStop before anything new begins. stop, the completion listener
 * and failures all go through release, which clears every field and hands back the callback to
 * tell.
 */
package com.live.videochat.module.chat.media.play;

import android.media.MediaPlayer;

import com.live.videochat.module.chat.content.adapter.model.message.VoiceMessage;

/**
 * Plays one voice message at a time. Playing the message that is playing stops it; playing
 * another one stops the first.
 */
public final class VoicePlayer {

    private MediaPlayer player;
    private VoiceMessage playing;
    private PlayCallback callback;

    public void play(VoiceMessage message, final PlayCallback callback, String path) {
        // Taken before stop, because stop clears playing; e.g. tapping A while A plays gives true,
        // so A stops and nothing restarts.
        boolean same = message == playing;
        stop();
        if (same) {
            return;
        }
        playing = message;
        // Set before prepare, so a failure in the try block reaches this callback through fail.
        this.callback = callback;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and the callback hears only onError.
                    fail();
                    return true;
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            fail();
            return;
        }
        // Reached only after start succeeded; every early return leaves the message marked not
        // playing.
        message.isPlaying = true;
        callback.onStart();
    }

    /**
     * Stops the message that is playing, if any, and tells its callback.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        // Release comes before onStop, so a callback that calls play again finds the player empty.
        PlayCallback stopped = release();
        stopped.onStop();
    }

    private void fail() {
        release().onError();
    }

    /**
     * Precondition: player and playing are non-null. Clearing them makes a second stop a no-op.
     */
    private PlayCallback release() {
        player.release();
        player = null;
        playing.isPlaying = false;
        playing = null;
        PlayCallback released = callback;
        callback = null;
        return released;
    }
}
