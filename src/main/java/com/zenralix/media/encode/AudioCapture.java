/*
 * Reads the microphone in a loop on one worker thread and forwards each chunk as a MediaFrame
 * while the muxer reports recording. Chunks read outside recording are dropped. start opens the
 * recorder and the thread; stop must follow it and ends the loop before the recorder is released.
 */
package com.zenralix.media.encode;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;

/**
 * Records the microphone (mono 16-bit PCM at 44100 Hz) on its own thread and hands each buffer to
 * the listener while the muxer is recording.
 */
public final class AudioCapture {
    private static final int BUFFER_SIZE = 2048;
    private final MuxerWrapper muxer;
    private final FrameListener listener;
    private AudioRecord audioRecord;
    private Thread thread;
    /**
     * Written by start and stop, and read by the worker loop on each pass.
     */
    private volatile boolean running;

    public AudioCapture(MuxerWrapper muxer, FrameListener listener) {
        this.muxer = muxer;
        this.listener = listener;
    }

    public void start() {
        int minSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Capacity is twice the larger of the platform minimum and BUFFER_SIZE; for example, a
        // minimum of 1024 bytes gives 4096.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, BUFFER_SIZE) * 2);
        audioRecord.startRecording();
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One direct buffer serves every read, so a listener must use a frame's data
                // before onFrame returns.
                ByteBuffer buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
                while (running) {
                    buffer.clear();
                    int read = audioRecord.read(buffer, BUFFER_SIZE);
                    if (read > 0 && muxer.isRecording()) {
                        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                        // The time is when the read returned, in microseconds.
                        info.set(0, read, System.nanoTime() / 1000, 0);
                        listener.onFrame(new MediaFrame(buffer, info));
                    }
                }
            }
        }, "AudioCapture");
        thread.start();
    }

    public void stop() {
        running = false;
        try {
            // Joined first, so no read runs on a released recorder.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        audioRecord.stop();
        audioRecord.release();
    }
}
