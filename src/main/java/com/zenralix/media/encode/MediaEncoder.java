package com.zenralix.media.encode;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * An encoder writing one track of the muxer it registers with. start() makes codec and starts a
 * DrainRunnable; stop() asks for the end of the stream, after which the drain ends and tells the
 * muxer.
 */
public abstract class MediaEncoder {
    protected final MuxerWrapper muxer;
    public MediaCodec codec;

    public MediaEncoder(MuxerWrapper muxer) {
        this.muxer = muxer;
        muxer.addEncoder(this);
    }

    public abstract void start();

    public abstract void stop();

    /**
     * Sets the presentation time of an output buffer before it is written; the codec's own time
     * is kept unless a subclass sets another.
     */
    public void setPresentationTime(MediaCodec.BufferInfo bufferInfo) {
    }

    /**
     * Moves the codec's output into the muxer until the end-of-stream buffer, then releases the
     * codec. The track is added when the codec reports its output format.
     */
    public class DrainRunnable implements Runnable {
        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int track = -1;
            while (true) {
                int index = codec.dequeueOutputBuffer(info, 10000);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                } else if (index >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec data is in the output format already.
                        info.size = 0;
                    } else {
                        setPresentationTime(info);
                    }
                    if (info.size > 0) {
                        ByteBuffer data = codec.getOutputBuffer(index);
                        muxer.writeSampleData(track, data, info);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            codec.stop();
            codec.release();
            muxer.onEncoderStopped();
        }
    }
}
