/*
 * Feeds caller-supplied PCM into an AAC MediaCodec, while a DrainRunnable from MediaEncoder moves
 * the encoded output to the muxer on its own thread. start must come before writeSamples. stop
 * goes through the synchronized writeSamples, so the end-of-stream buffer comes after any write in
 * progress.
 */
package com.zenralix.media.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC from 16-bit PCM at 44100 Hz, fed through writeSamples.
 */
public class AudioEncoder extends MediaEncoder {
    public final int channelCount;
    private boolean ended;
    /**
     * The time of the last queued samples, reused by stop so the end is not earlier than they are.
     */
    private long lastPtsUs;

    public AudioEncoder(MuxerWrapper muxer, int channelCount) {
        super(muxer);
        this.channelCount = channelCount;
    }

    @Override
    public void start() {
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // 64 kbit/s per channel, so stereo gets 128000.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channelCount);
        try {
            codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        Thread drainThread = new Thread(new DrainRunnable());
        drainThread.setName("AudioEncode");
        drainThread.start();
    }

    /** Ends the stream after the samples written so far. */
    @Override
    public void stop() {
        writeSamples(null, 0, 0, lastPtsUs);
    }

    /**
     * Queues size bytes of PCM from data at offset, presented at ptsUs; size 0 ends the stream.
     * Writes after the end are ignored.
     */
    public synchronized void writeSamples(ByteBuffer data, int offset, int size, long ptsUs) {
        if (ended) {
            return;
        }
        int index;
        // Blocks, retrying every 10 ms, until the codec frees an input buffer.
        do {
            index = codec.dequeueInputBuffer(10000);
        } while (index < 0);
        if (size > 0) {
            ByteBuffer input = codec.getInputBuffer(index);
            // A duplicate keeps the caller's position and limit as they were; size must fit in one
            // input buffer.
            ByteBuffer samples = data.duplicate();
            samples.limit(offset + size).position(offset);
            input.clear();
            input.put(samples);
            codec.queueInputBuffer(index, 0, size, ptsUs, 0);
            lastPtsUs = ptsUs;
        } else {
            codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            // From here on, every call returns at the top.
            ended = true;
        }
    }
}
