package com.zenralix.media.encode;

/**
 * Binds a captured texture to the recorder's preview filter and asks the encode sink to render it.
 * The input and target are set before the render request, so that render uses this frame and the
 * preview target.
 */
public final class StartRunnable implements Runnable {
    final com.zenralix.media.filter.texture.Texture frame;
    final com.zenralix.media.sink.EncodeVideoSink sink;
    final MediaRecorder2 mediaRecorder;

    public StartRunnable(MediaRecorder2 recorder, com.zenralix.media.filter.texture.Texture frame,
                         com.zenralix.media.sink.EncodeVideoSink encodeVideoSink) {
        this.mediaRecorder = recorder;
        this.frame = frame;
        this.sink = encodeVideoSink;
    }

    @Override
    public final void run() {
        mediaRecorder.previewFilter.setInput(0, frame);
        mediaRecorder.previewFilter.setTarget(mediaRecorder.previewTarget);
        sink.renderer.requestRender();
    }
}
