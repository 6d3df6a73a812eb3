package com.zenralix.media.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An MP4 file written by the encoders that register with it. start() starts them; the file starts
 * once every encoder that got a codec has added its track, and is finished once they have all
 * reached the end of their stream.
 */
public class MuxerWrapper {

    public interface Callback {
        /** The file at path is complete. Called on an encoder's thread. */
        void onMuxerStopped(String path);
    }

    private final String path;
    private final Callback callback;
    private final MediaMuxer muxer;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    private int runningCount;
    private int trackCount;
    private boolean started;
    private boolean recording;

    public MuxerWrapper(String path, Callback callback) {
        this.path = path;
        this.callback = callback;
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    final synchronized void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public synchronized void start() {
        recording = true;
        for (MediaEncoder encoder : encoders) {
            encoder.start();
            if (encoder.codec != null) {
                runningCount++;
            }
        }
        if (runningCount == 0) {
            finish();
        }
    }

    /** Not synchronized: an encoder may wait for its drain thread, which writes here. */
    public void stop() {
        synchronized (this) {
            recording = false;
            notifyAll();
        }
        for (MediaEncoder encoder : encoders) {
            if (encoder.codec != null) {
                encoder.stop();
            }
        }
    }

    /** Between start and stop. */
    public synchronized boolean isRecording() {
        return recording;
    }

    /** Adds an encoder's track, then waits until every track is there (or recording stops). */
    final synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        if (++trackCount == runningCount) {
            muxer.start();
            started = true;
            notifyAll();
        }
        while (!started && recording) {
            try {
                wait();
            } catch (InterruptedException e) {
                break;
            }
        }
        return track;
    }

    final synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (started) {
            muxer.writeSampleData(track, data, info);
        }
    }

    final synchronized void onEncoderStopped() {
        if (--runningCount == 0) {
            finish();
        }
    }

    private void finish() {
        if (started) {
            muxer.stop();
        }
        muxer.release();
        if (callback != null) {
            callback.onMuxerStopped(path);
        }
    }
}
