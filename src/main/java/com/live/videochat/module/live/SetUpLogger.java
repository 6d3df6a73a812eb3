/*
 * Consumer for the stream-toggle result in release; it casts the value to Boolean and builds a
 * labelled string from it.
 */
package com.live.videochat.module.live;

final class SetUpLogger implements io.reactivex.functions.Consumer {
    final LiveStreamManager manager;

    SetUpLogger(LiveStreamManager liveStreamManager) {
        manager = liveStreamManager;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        new StringBuilder("asyncSetUp:").append(((Boolean) obj));
    }
}
