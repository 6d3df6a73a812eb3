/*
 * Builds a hardware H.264 encoder that takes input from a Surface, starts it, and drains its
 * output on a separate thread. recordFrameTime queues one timestamp per frame, and
 * setPresentationTime hands the queued values out to output buffers in order. Both methods are
 * synchronized on the encoder, so the producer and drain threads share the queue safely. stop
 * queues one final timestamp, then signals end of stream.
 */
package com.zenralix.media.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import com.zenralix.common.log.Logger;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public final class VideoEncoder extends MediaEncoder {
    /**
     * Static flags persist for the whole process and record whether encoder creation by type or by
     * name ever succeeded; they appear only in the error message.
     */
    private static boolean tagSuccess = false;
    private static boolean nameSuccess = false;
    private Logger logger = Logger.getLogger(getClass().getSimpleName());
    public Surface inputSurface;
    /**
     * Holds frame times in microseconds in the order frames were recorded; setPresentationTime
     * removes them one per output buffer.
     */
    private Queue<Long> timestampQueue = new LinkedBlockingQueue<>();
    private long baseTimeUs = -1;
    private long lastNanos = -1;
    private long lastPresentationUs = 0;
    private String lastError = "";

    private int width, height;

    public VideoEncoder(MuxerWrapper mediaMuxer, int width, int height) {
        super(mediaMuxer);
        this.width = width;
        this.height = height;
    }

    /**
     * If no encoder on the device lists video/avc with COLOR_FormatSurface, start returns without
     * creating a codec, an input surface or a drain thread.
     */
    @Override
    public final void start() {
        // only continue if some AVC encoder accepts surface input
        boolean createSuccess = false;
        int codecCount = MediaCodecList.getCodecCount();
        for (int i = 0; i < codecCount; i++) {
            MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!mediaCodecInfo.isEncoder()) {
                continue;
            }

            String[] types = mediaCodecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase("video/avc")) {
                    MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType("video/avc");
                    for (int colorFormat : codecCapabilities.colorFormats) {
                        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                            createSuccess = true;
                            break;
                        }
                    }
                    if (createSuccess)
                        break;
                }
            }
            if (createSuccess) {
                break;
            }
        }
        if (!createSuccess) {
            return;
        }

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // KEY_BIT_RATE is in bits per second, so a 640x480 recording gets 3.75 × 307,200 =
        // 1,152,000 bps, with 15 fps and a key frame every second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (3.75F * width * height));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        codec = createEncoder(format);
        // When creation by MIME type fails, every surface-capable AVC encoder is tried by name;
        // names come from a HashSet, so the try order is unspecified.
        if (codec == null) {
            Set<String> mimeNames = new HashSet<>();
            int codecCount2 = MediaCodecList.getCodecCount();
            for (int i = 0; i < codecCount2; i++) {
                MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
                if (!mediaCodecInfo.isEncoder()) {
                    continue;
                }

                String[] types = mediaCodecInfo.getSupportedTypes();
                for (String type : types) {
                    if (type.equalsIgnoreCase("video/avc")) {
                        MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType("video/avc");
                        boolean colorFormatSupport = false;
                        for (int colorFormat : codecCapabilities.colorFormats) {
                            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                                colorFormatSupport = true;
                                break;
                            }
                        }
                        if (colorFormatSupport) {
                            mimeNames.add(mediaCodecInfo.getName());
                        }
                    }
                }
            }
            for (String name : mimeNames) {
                codec = createEncoderByName(name, format);
                if (codec != null) {
                    nameSuccess = true;
                    break;
                }
            }
            if (codec == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Create video codec error.\n");
                sb.append("tagSuccess:").append(tagSuccess).append("\n");
                sb.append("nameSuccess:").append(nameSuccess).append("\n");
                sb.append("codec list: ");
                for (String name : mimeNames) {
                    sb.append(name).append(", ");
                }
                sb.append("\n");
                sb.append("error:").append(lastError);
                // The exception text lists both static flags, the candidate names and the last
                // error from creation by type, to help diagnose a device with no usable encoder.
                throw new RuntimeException(sb.toString());
            }
        } else {
            tagSuccess = true;
        }

        // MediaCodec allows createInputSurface only between configure and start, so this order
        // must be kept.
        inputSurface = codec.createInputSurface();

        codec.start();

        Thread encodeThread = new Thread(new DrainRunnable());
        encodeThread.setName("VideoEncode");
        encodeThread.start();

    }

    /**
     * Configures as an encoder with no surface or crypto. On failure it saves the message for the
     * error report, releases any half-made codec and returns null.
     */
    private MediaCodec createEncoder(MediaFormat format) {
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createEncoderByType("video/avc");
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.getMessage();
            if (codec != null) {
                codec.release();
            }
            codec = null;
        }
        return codec;
    }

    private static MediaCodec createEncoderByName(String name, MediaFormat format) {
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createByCodecName(name);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
            if (codec != null) {
                codec.release();
            }
            codec = null;
        }
        return codec;
    }

    /**
     * One more timestamp is queued before end of stream is signaled, so a buffer produced after
     * the signal still has a queued time to take.
     */
    @Override
    public final void stop() {
        recordFrameTime();
        try {
            codec.signalEndOfInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final synchronized void setPresentationTime(MediaCodec.BufferInfo bufferInfo) {
        long timeUs = 0;
        if (timestampQueue.isEmpty()) {
            logger.log("use last presentationTimeUs");
            timeUs = lastPresentationUs;
        } else {
            timeUs = timestampQueue.poll();
        }
        bufferInfo.presentationTimeUs = timeUs;
        lastPresentationUs = timeUs;
        if (timestampQueue.isEmpty()) {
            notifyAll();
        }
    }

    /**
     * The first call yields 0, and each later call adds the microseconds since the call before.
     * For example, calls at 5,000,000 and 5,033,000 µs queue 0 and then 33,000.
     */
    public final synchronized void recordFrameTime() {
        long currentNanos = System.nanoTime() / 1000;
        long timeUs = baseTimeUs == -1 ? 0 : baseTimeUs + (currentNanos - lastNanos);
        timestampQueue.offer(timeUs);
        baseTimeUs = timeUs;
        lastNanos = currentNanos;
    }
}
