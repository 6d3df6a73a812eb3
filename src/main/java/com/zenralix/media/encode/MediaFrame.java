package com.zenralix.media.encode;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One buffer of media: info.size bytes of data from info.offset, at info.presentationTimeUs.
 */
public final class MediaFrame {
    public final ByteBuffer data;
    public final MediaCodec.BufferInfo info;

    public MediaFrame(ByteBuffer data, MediaCodec.BufferInfo info) {
        this.data = data;
        this.info = info;
    }
}
