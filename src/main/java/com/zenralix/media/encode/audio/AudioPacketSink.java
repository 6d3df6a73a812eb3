/*
 * Turns raw audio packets into muxer writes, stamping each packet from the number of bytes written
 * before it instead of from its own time.
 */
package com.zenralix.media.encode.audio;

import android.media.MediaCodec;

import com.zenralix.media.encode.AudioEncoder;
import com.zenralix.media.encode.FrameListener;
import com.zenralix.media.encode.MediaFrame;

import java.nio.ByteBuffer;

/**
 * write audio packet to muxer with correct timestamp
 */
public final class AudioPacketSink implements FrameListener {
    private AudioEncoder target;
    private long writtenBytes = 0;

    public AudioPacketSink(AudioEncoder target) {
        this.target = target;
    }

    @Override
    public final void onFrame(MediaFrame frame) {
        ByteBuffer data = frame.data;
        MediaCodec.BufferInfo info = frame.info;
        // Empty packets are dropped unless they carry END_OF_STREAM, so the end-of-stream marker
        // still reaches the encoder even with no data.
        if ((data == null || info.size <= 0)
                && (frame.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
            return;
        }

        // The timestamp assumes 44,100 Hz, 16-bit samples, so with two channels 176,400 bytes
        // already written gives 1,000,000 µs. The counter grows after the timestamp is taken, so
        // each timestamp marks the start of its packet.
        long ptsUs = writtenBytes * 1000 * 1000
                / (44100 * target.channelCount * 2);
        writtenBytes += info.size;

        // write to muxer with corrected timestamp
        this.target.writeSamples(data, info.offset, info.size, ptsUs);
    }
}
