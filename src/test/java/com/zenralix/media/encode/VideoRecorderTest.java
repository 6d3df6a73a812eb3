/*
 * Tests VideoRecorder's timing under Robolectric with its codecs and muxer stubbed. Before each
 * test, an AVC encoder taking a surface and an AAC encoder with 4096-byte buffers are registered,
 * the logging muxer's sample list is cleared, and the output path is set in the cache directory.
 * One test feeds three frames 20 ms apart and checks that the video encoder's presentation times
 * rise. The other records until the muxer has taken five samples and checks that each sample's
 * time follows the bytes written before it. @Config installs SampleLoggingMuxer as the MediaMuxer
 * shadow.
 */
package com.zenralix.media.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.zenralix.media.filter.texture.SimpleTexture;
import com.zenralix.media.util.EglCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = VideoRecorderTest.SampleLoggingMuxer.class)
public class VideoRecorderTest {

    /** The device's muxer, also noting the size and time of each sample written. */
    @Implements(MediaMuxer.class)
    public static class SampleLoggingMuxer extends ShadowMediaMuxer {
        /**
         * Each entry is {size in bytes, presentation time in µs}. The list is synchronized because
         * the test thread polls and copies it while writes may come from other threads. It is
         * static, so it must be cleared before each test.
         */
        static final List<long[]> samples = Collections.synchronizedList(new ArrayList<long[]>());

        @Implementation
        protected static void nativeWriteSampleData(long ptr, int track, ByteBuffer buffer, int offset, int size, long ptsUs, int flags) {
            samples.add(new long[]{size, ptsUs});
            // Passes the write on, so the stock shadow muxer still handles it after it is logged.
            ShadowMediaMuxer.nativeWriteSampleData(ptr, track, buffer, offset, size, ptsUs, flags);
        }
    }

    private String path;
    /**
     * A no-op listener. These tests read timing from the encoder and the muxer log, not from
     * callbacks.
     */
    private final VideoRecorder.Listener listener = new VideoRecorder.Listener() {
        @Override
        public void onRecordStart() {
        }

        @Override
        public void onVideoLengthChanged(long durationUs) {
        }

        @Override
        public void onVideoRecorded(String path) {
        }
    };

    @Before
    public void listEncoders() {
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, "video/avc");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc)
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .build())
                .build());
        // an AAC encoder taking 4096 bytes of PCM at a time, like a device's
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> out.put(in)));
        // Cleared here because the static list would otherwise carry samples over from an earlier
        // test.
        SampleLoggingMuxer.samples.clear();
        path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "video.mp4").getPath();
    }

    @Test
    public void framesReachTheEncoderWithRisingTimestamps() throws Exception {
        VideoRecorder recorder = new VideoRecorder(new EglCore(), 480, 640);
        recorder.start(null, path, listener);
        for (int i = 0; i < 3; i++) {
            // The three frames are separated by 20 ms sleeps, so the span from the first frame to
            // the last is at least 40 ms.
            recorder.onFrame(new SimpleTexture(7));
            Thread.sleep(20);
        }

        // The video encoder that onFrame feeds, reached through the recorder's inner recorder.
        VideoEncoder encoder = recorder.recorder.encoder;
        long last = -1;
        for (int i = 0; i < 3; i++) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Three successive stamps must rise strictly. The third must be at least 40000 µs,
            // matching the two 20 ms gaps between the three frames.
            encoder.setPresentationTime(info);
            assertTrue(info.presentationTimeUs > last);
            last = info.presentationTimeUs;
        }
        assertTrue(last >= 40000);
        recorder.stop();
    }

    @Test
    public void audioTimesFollowTheSampleCount() throws Exception {
        VideoRecorder recorder = new VideoRecorder(new EglCore(), 480, 640);
        recorder.start(null, path, listener);
        // Polls for up to 5 s until five samples are logged. The recorder is stopped either way,
        // and the size assert below fails if too few arrived.
        long deadline = System.currentTimeMillis() + 5000;
        while (SampleLoggingMuxer.samples.size() < 5 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        recorder.stop();

        // Copied after stop, so the loop checks a fixed list.
        List<long[]> samples = new ArrayList<>(SampleLoggingMuxer.samples);
        assertTrue(samples.size() >= 5);
        // bytes sums the sizes of the earlier samples, and each expected time is bytes × 1000000 /
        // 88200 µs with integer division. The first sample must be at 0. After one 4096-byte
        // sample, 4096000000 / 88200 gives 46439.
        long bytes = 0;
        for (long[] sample : samples) {
            // 44100 Hz, mono, 2 bytes a sample
            assertEquals(bytes * 1000000 / 88200, sample[1]);
            bytes += sample[0];
        }
    }
}
