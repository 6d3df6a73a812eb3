package com.zenralix.media.encode;

/**
 * Video sink callback that draws nothing and ignores size changes and start; onDraw always returns
 * false.
 */
public final class NoopSinkCallback implements com.zenralix.media.sink.EncodeVideoSink.Callback {
    final MediaRecorder2 mediaRecorder;

    public NoopSinkCallback(MediaRecorder2 recorder) {
        this.mediaRecorder = recorder;
    }

    @Override
    public final boolean onDraw() {
        return false;
    }

    @Override
    public final void onSizeChanged(int width, int height) {

    }

    @Override
    public final void onStart() {

    }
}
