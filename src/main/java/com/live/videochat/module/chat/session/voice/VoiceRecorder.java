package com.live.videochat.module.chat.session.voice;

import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.SystemClock;

import java.io.File;

/**
 * Records one press-to-talk voice message at a time into an AMR file. A recording lasts at most
 * MAX_DURATION; the countdown listener hears the last COUNTDOWN of it and the record listener
 * its end.
 */
public final class VoiceRecorder {

    public static final long MAX_DURATION = 60000;
    public static final long COUNTDOWN = 10000;
    /** Shorter recordings are dropped. */
    public static final long MIN_DURATION = 1000;

    /**
     * What stopRecording made: on success the file and its length in milliseconds; errorCode -1
     * when a recording was running but could not be kept (too short or failed), 0 when none ran.
     */
    public static final class RecordResult {
        public boolean success;
        public String filePath;
        public long duration;
        public int errorCode;
    }

    public TalkListener recordListener;
    public CountdownListener countdownListener;

    private MediaRecorder recorder;
    private CountDownTimer timer;
    private String filePath;
    private long startTime;

    /**
     * Starts recording into a new file in dir; a recording still running is dropped first.
     */
    public void startRecording(String dir) {
        cancelRecording();
        new File(dir).mkdirs();
        filePath = dir + File.separator + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            release();
            new File(filePath).delete();
            if (recordListener != null) {
                recordListener.onCancel();
            }
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        timer = new CountDownTimer(MAX_DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished <= COUNTDOWN && countdownListener != null) {
                    countdownListener.showCountdown(millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (recordListener != null) {
                    recordListener.onTalkStart();
                }
            }
        }.start();
    }

    /**
     * Ends the running recording and hands back its file.
     */
    public RecordResult stopRecording() {
        RecordResult result = new RecordResult();
        if (recorder == null) {
            return result;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = release();
        if (stopped && duration >= MIN_DURATION) {
            result.success = true;
            result.filePath = filePath;
            result.duration = duration;
        } else {
            new File(filePath).delete();
            result.errorCode = -1;
        }
        return result;
    }

    /**
     * Ends the running recording and deletes its file.
     */
    public void cancelRecording() {
        if (recorder != null) {
            release();
            new File(filePath).delete();
        }
    }

    /**
     * Stops and frees the recorder; false when it had recorded nothing usable.
     */
    private boolean release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        recorder.release();
        recorder = null;
        return stopped;
    }
}
