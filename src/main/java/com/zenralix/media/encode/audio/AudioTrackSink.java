/*
 * Plays decoded audio frames through an AudioTrack after FrameClock has delayed each frame to its
 * real-time slot.
 */
package com.zenralix.media.encode.audio;

import android.media.AudioTrack;
import android.media.MediaCodec;

import com.zenralix.common.log.Logger;
import com.zenralix.media.encode.MediaFrame;

import java.nio.ByteBuffer;

public final class AudioTrackSink extends FrameClock {
    private Logger logger2 = Logger.getLogger(getClass().getSimpleName());
    private boolean playing = true;
    public AudioTrack audioTrack;

    @Override
    public final void onFrame(MediaFrame frame) {
        // Pacing runs first, so the write below happens only after the frame's playback time has
        // arrived or any pause has ended.
        super.onFrame(frame);
        if (audioTrack == null) {
            logger2.log("mAudioTrack is null");
        } else {
            if (playing) {
                ByteBuffer data = frame.data;
                MediaCodec.BufferInfo info = frame.info;
                if (null == data || info.size <= 0) {
                    return;
                }

                // Copies exactly info.size bytes from info.offset into a new array, because
                // AudioTrack.write here takes a byte array.
                byte[] bytes = new byte[info.size];
                data.position(info.offset);
                data.get(bytes);
                try {
                    audioTrack.write(bytes, 0, info.size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
