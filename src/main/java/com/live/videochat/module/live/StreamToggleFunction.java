/*
 * Maps a Boolean onto the manager's local stream. True re-enables audio and video. False disables
 * both, detaches the stream, closes it and clears the field. A null stream is left alone, and the
 * result is always TRUE.
 */
package com.live.videochat.module.live;

final class StreamToggleFunction implements io.reactivex.functions.Function {
    final LiveStreamManager manager;

    StreamToggleFunction(LiveStreamManager liveStreamManager) {
        manager = liveStreamManager;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        Boolean newState = (Boolean) obj;
        if (manager.localStream != null) {
            if (newState) {
                manager.localStream.enableAudio();
                manager.localStream.enableVideo();
            } else {
                manager.localStream.disableAudio();
                manager.localStream.disableVideo();
                manager.localStream.detach();
                manager.localStream.close();
                // Clearing the field lets init create a fresh camera stream.
                manager.localStream = null;
            }
        }
        return Boolean.TRUE;
    }
}
