package com.zenralix.media.encode;

import android.os.Handler;
import android.os.Looper;

import com.zenralix.media.filter.texture.RenderTarget;
import com.zenralix.media.filter.texture.Texture;
import com.zenralix.media.sink.EncodeVideoSink;
import com.zenralix.media.sink.VideoInput;
import com.zenralix.media.util.EglCore;

/**
 * Records the frames of a GL thread into an MP4 through MediaRecorder2: start, onFrame and stop run
 * on that thread, whose EglCore the encoder's surface uses. The listener hears on the main thread.
 */
public final class VideoRecorder {

    public interface Listener {
        void onRecordStart();

        /** Time since the first frame, in microseconds. */
        void onVideoLengthChanged(long durationUs);

        /** The file is complete. */
        void onVideoRecorded(String path);
    }

    final MediaRecorder2 recorder = new MediaRecorder2();
    private final EglCore egl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private long firstFrameNanos;

    public VideoRecorder(EglCore egl, int width, int height) {
        this.egl = egl;
        recorder.width = width;
        recorder.height = height;
    }

    /** Records videoPath, with the looped audio file at audioPath or, when it is null, the microphone. */
    public void start(String audioPath, String videoPath, final Listener listener) {
        this.listener = listener;
        recorder.muxerCallback = new MuxerWrapper.Callback() {
            @Override
            public void onMuxerStopped(final String path) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoRecorded(path);
                    }
                });
            }
        };
        recorder.start(audioPath, videoPath);
        if (recorder.encoder.codec != null) {
            recorder.videoInput = new VideoInput(recorder.encoder, egl, recorder.width, recorder.height);
            recorder.previewTarget = new RenderTarget(recorder.width, recorder.height);
            recorder.previewFilter.init();
            recorder.videoSink = new EncodeVideoSink(recorder.videoInput, recorder.previewFilter, new NoopSinkCallback(recorder));
        }
        firstFrameNanos = 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRecordStart();
            }
        });
    }

    /** Hands one frame to the encoder; the encoder's surface is current afterwards. */
    public void onFrame(Texture frame) {
        if (recorder.getState() == MediaRecorder2.IDLE || recorder.videoSink == null) {
            return;
        }
        new StartRunnable(recorder, frame, recorder.videoSink).run();
        long now = System.nanoTime();
        if (firstFrameNanos == 0) {
            firstFrameNanos = now;
        }
        final long durationUs = (now - firstFrameNanos) / 1000;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoLengthChanged(durationUs);
            }
        });
    }

    public void stop() {
        if (recorder.getState() == MediaRecorder2.IDLE) {
            return;
        }
        recorder.stop();
        recorder.previewFilter.release();
    }
}
