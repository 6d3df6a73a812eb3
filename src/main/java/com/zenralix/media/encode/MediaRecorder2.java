/*
 * Runs one recording session that feeds a muxer with video from VideoEncoder and with audio from
 * one of two sources. When an audio file path is given, the file is decoded in a loop and played
 * through an AudioTrack, with FrameClock pacing. Otherwise microphone capture is encoded as one
 * channel and written with byte-count timestamps. start and stop are synchronized and guarded by
 * state, so each may run only from the opposite state.
 */
package com.zenralix.media.encode;

import android.media.AudioTrack;
import android.text.TextUtils;

import com.zenralix.common.log.Logger;
import com.zenralix.media.encode.audio.AudioPacketSink;
import com.zenralix.media.encode.audio.AudioTrackSink;

public final class MediaRecorder2 {
    private MuxerWrapper muxer;
    public VideoEncoder encoder;
    /**
     * These must be set before start, because start passes them to VideoEncoder for the format
     * size and bit rate.
     */
    public int width, height;
    public com.zenralix.media.sink.VideoInput videoInput;
    private AudioCapture audioCapture;
    private AudioDecoder audioSource;
    public com.zenralix.media.filter.texture.RenderTarget previewTarget;
    private AudioTrackSink audioTrackSink;
    public com.zenralix.media.sink.EncodeVideoSink videoSink = null;
    public com.zenralix.media.filter.FilterGroup cameraFilter = new com.zenralix.media.filter.FilterGroup();
    public com.zenralix.media.filter.FilterGroup previewFilter = new com.zenralix.media.filter.FilterGroup();
    public MuxerWrapper.Callback muxerCallback = null;

    private Logger logger = Logger.getLogger(getClass().getSimpleName());

    /**
     * The recorder is idle at 3 and running at 1; only start and stop change state.
     */
    public static final int IDLE = 3;
    public int state = IDLE;

    public MediaRecorder2() {
        previewFilter.setName("VideoFilter");
        cameraFilter.setName("ToFramebufferFilter");
    }

    /**
     * Calling start while running only logs and returns. A new muxer and video encoder are built
     * on every call, so width, height and muxerCallback are read at that moment.
     */
    public final synchronized void start(String audioPath, String videoPath) {
        if (state != IDLE) {
            logger.log("state error:" + state);
            return;
        }
        muxer = new MuxerWrapper(videoPath, muxerCallback);
        encoder = new VideoEncoder(muxer, width, height);
        // With an audio file, the decoded frames go only to the speaker through AudioTrackSink,
        // and no AudioEncoder is attached to the muxer in this branch.
        if (!TextUtils.isEmpty(audioPath)) {
            audioSource = new AudioDecoder(audioPath);
            audioSource.setLooping(true);
            audioSource.prepare();
            audioTrackSink = new AudioTrackSink();
            AudioTrack track = audioSource.createAudioTrack();
            try {
                // If play throws, the error is printed and the track is still handed to the sink,
                // which keeps writing to it.
                track.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            audioTrackSink.audioTrack = track;
            audioSource.setFrameListener(audioTrackSink);
            audioSource.start();
        } else {
            // The microphone path encodes one channel, and AudioPacketSink stamps each packet from
            // the bytes written so far.
            AudioEncoder sink = new AudioEncoder(muxer, 1);
            audioCapture = new AudioCapture(muxer, new AudioPacketSink(sink));
            audioCapture.start();
        }
        muxer.start();
        state = 1;
    }

    public final synchronized void stop() {
        if (state == IDLE) {
            logger.log("state error:" + state);
            return;
        }
        // state is set to IDLE before anything is released, so a second stop returns early even if
        // a release below throws.
        state = IDLE;

        muxer.stop();
        muxer = null;

        if (audioCapture != null) {
            audioCapture.stop();
            audioCapture = null;
        }

        if (audioTrackSink != null) {
            // resume wakes any thread blocked in FrameClock.onFrame so decoding can finish before
            // the source is released.
            audioTrackSink.resume();
            audioTrackSink = null;
        }

        if (audioSource != null) {
            audioSource.release();
            audioSource = null;
        }

        if (videoSink != null) {
            videoSink.release();
            videoSink = null;
        }
    }

    public final synchronized int getState() {
        return state;
    }
}
