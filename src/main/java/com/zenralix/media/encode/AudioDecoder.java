/*
 * Pulls compressed samples from a MediaExtractor into a MediaCodec and hands the decoded PCM to
 * the listener, both on one worker thread. prepare selects the track and configures the codec,
 * start launches the loop, and release ends the loop and then frees the codec and the extractor in
 * that order. createAudioTrack only reads the chosen format, so it works any time after prepare.
 */
package com.zenralix.media.encode;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes the first audio track of a file to PCM on its own thread and hands each buffer to the
 * frame listener. When looping, the file starts again at its end and the presentation times keep
 * rising across the loops.
 */
public final class AudioDecoder {
    private final String path;
    /**
     * Read by the worker thread each time input reaches the end of the file.
     */
    private boolean looping;
    private MediaExtractor extractor;
    private MediaCodec decoder;
    private MediaFormat format;
    private FrameListener listener;
    private Thread thread;
    private volatile boolean running;

    public AudioDecoder(String path) {
        this.path = path;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setFrameListener(FrameListener listener) {
        this.listener = listener;
    }

    /** Opens the file and its decoder. */
    public void prepare() {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                // The first audio track wins. With none, format and decoder stay null, and both
                // start and createAudioTrack need them.
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                    decoder = MediaCodec.createDecoderByType(mime);
                    decoder.configure(format, null, null, 0);
                    break;
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A streaming 16-bit track matching the file's sample rate and channels. */
    public AudioTrack createAudioTrack() {
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // A count of 1 gives mono; any other count is treated as stereo.
        int channelConfig = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1
                ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        return new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }

    public void start() {
        decoder.start();
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                decode();
            }
        }, "AudioDecode");
        thread.start();
    }

    public void release() {
        // The loop sees this within one 10 ms dequeue wait, and the join lets the codec be stopped
        // without the thread still using it.
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        decoder.stop();
        decoder.release();
        extractor.release();
    }

    private void decode() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long loopOffsetUs = 0;
        long lastPtsUs = 0;
        long lastDurationUs = 0;
        boolean inputDone = false;
        while (running) {
            if (!inputDone) {
                // Waits up to 10 ms for a free input buffer; if none is free yet, it goes on to
                // draining output.
                int index = decoder.dequeueInputBuffer(10000);
                if (index >= 0) {
                    int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                    // readSampleData returns a negative size at the end of the file; looping
                    // rewinds and reads again into the same input buffer.
                    if (size < 0 && looping) {
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        // The rewound samples are shifted to follow the last sample by its last
                        // gap. Example: the last two samples at 967000 and 990000 us give a gap of
                        // 23000, and rewinding to time 0 makes the offset 1013000, so the next
                        // sample is queued at 1013000.
                        loopOffsetUs = lastPtsUs + lastDurationUs - extractor.getSampleTime();
                        size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
                    }
                    if (size < 0) {
                        // Without looping, the end is sent as an empty end-of-stream buffer and no
                        // more input is read.
                        decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        long ptsUs = loopOffsetUs + extractor.getSampleTime();
                        // The gap between the last two queued samples, kept for the next rewind.
                        lastDurationUs = ptsUs - lastPtsUs;
                        lastPtsUs = ptsUs;
                        decoder.queueInputBuffer(index, 0, size, lastPtsUs, 0);
                        extractor.advance();
                    }
                }
            }
            int index = decoder.dequeueOutputBuffer(info, 10000);
            if (index >= 0) {
                ByteBuffer data = decoder.getOutputBuffer(index);
                // The frame holds the codec's buffer and the one reused info object, and both are
                // valid only until onFrame returns, since the buffer is released right after.
                if (listener != null && info.size > 0) {
                    listener.onFrame(new MediaFrame(data, info));
                }
                decoder.releaseOutputBuffer(index, false);
                // The loop ends when end-of-stream reaches the output. When looping, the end is
                // sent only if a rewound read also finds no sample, so release normally ends the
                // loop.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }
}
