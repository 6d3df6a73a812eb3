/*
 * Paces frames in real time. The first frame's presentation time is tied to the wall clock, and
 * each later frame sleeps until the same offset from that start has passed. A pause shifts the
 * start forward by the paused time when resume runs, and resume wakes a thread blocked in onFrame.
 */
package com.zenralix.media.encode.audio;

import android.media.MediaCodec;
import android.os.SystemClock;

import com.zenralix.common.log.Logger;
import com.zenralix.media.encode.FrameListener;
import com.zenralix.media.encode.MediaFrame;

public class FrameClock implements FrameListener {
    private Logger logger = Logger.getLogger(getClass().getSimpleName());
    /**
     * All three are -1 until set; pauseNanos is -1 whenever the clock is not paused.
     */
    private long firstPtsUs = -1;
    private long elapsedUs = -1;
    private long pauseNanos = -1;

    /**
     * Resuming when not paused does nothing. Otherwise the paused span is added to the start time
     * so later frames keep their spacing, and then waiting frames are released.
     */
    public final synchronized void resume() {

        if (pauseNanos == -1) {
            return;
        }

        if (elapsedUs != -1) {
            long nowUs = System.nanoTime() / 1000;
            elapsedUs = elapsedUs + (nowUs - pauseNanos);
        }
        pauseNanos = -1;

        notifyAll();
    }

    @Override
    public void onFrame(MediaFrame frame) {
        // wait if paused
        synchronized (this) {
            // Waits on this object's monitor; resume's notifyAll is what releases it.
            if (pauseNanos > 0) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // 当前真实时间,微秒为单位
        long nowUs = System.nanoTime() / 1000;

        MediaCodec.BufferInfo info = frame.info;

        long renderUs;
        // For example, if the first frame has pts 0 at wall time 1,000,000 µs, a later frame with
        // pts 40,000 arriving at 1,010,000 µs has a target of 1,040,000 µs, so the thread sleeps
        // 30 ms.
        if (firstPtsUs == -1) {
            firstPtsUs = info.presentationTimeUs;
            // 第一次录制,以真实时间为播放时间
            renderUs = elapsedUs = nowUs;
        } else {
            // 之前已经录制过, 则在上次播放时间基础上追加播放时间
            renderUs = elapsedUs + (info.presentationTimeUs - firstPtsUs);
        }

        // 应该播放时间 减去 当前真实时间, 即为需要延迟时间
        long ms = (renderUs - nowUs) / 1000;
        // Frames that are late get no sleep and pass through at once, so playback catches up
        // instead of waiting.
        if (ms > 0) {
            SystemClock.sleep(ms);
        }
    }
}
