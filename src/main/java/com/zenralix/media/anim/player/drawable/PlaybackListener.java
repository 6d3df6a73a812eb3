package com.zenralix.media.anim.player.drawable;

public interface PlaybackListener {
    /** The animation has played all its loops. */
    void onPlaybackEnd();
}
