/*
 * Pops in as an overlay and counts down. start fades and scales the view in and runs a
 * CountDownTimer. Each tick writes the remaining whole intervals into countText and replays a
 * pulse on the text. At the end it shows 0 and notifies the CountDownListener. Starting again
 * cancels the running timer first, so one timer at most drives the text. cancel stops the timer
 * and the pulse and fades the view out.
 */
package com.live.videochat.module.live.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.live.videochat.databinding.CountDownBinding;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class CountDownView extends FrameLayout{
    private CountDownTimer countDownTimer;
    private CountDownListener countDownListener;
    private CountDownBinding binding;
    private AnimatorSet textAnimator;
    /**
     * Set true by start and false by cancel; a timer that finishes on its own leaves it true.
     */
    private AtomicBoolean hasStart = new AtomicBoolean(false);
    private int DURATION = 300;
    private final int COUNT_DOWN_INTERVAL = 1000;

    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.gy, this, true);
    }

    public void start(long duration) {
        // Uses a 1000 ms tick, so startNewUser counts down 20 whole seconds.
        start(duration, 1000);
    }

    public void startNewUser() {
        start(20000L);
    }

    public void start(long duration, long interval) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = createCountDown(duration, interval);
        countDownTimer.start();
        playCountDownAnimator();
        postCountDownStart();
        hasStart.set(true);
    }

    private void playCountDownAnimator() {
        setAlpha(0);
        setVisibility(VISIBLE);
        ViewAnimUtils.playTogether(
                ViewAnimUtils.scaleAnimator(this, DURATION, new AccelerateDecelerateInterpolator(), null, 0, 1),
                ViewAnimUtils.fadeAnimator(this, DURATION, new AccelerateDecelerateInterpolator(), null, 0, 1),
                ViewAnimUtils.scaleAnimator(binding.countText, DURATION, new OvershootInterpolator(), null, 0, 1)
        ).start();
    }

    private void playTextAnimator() {
        // The pulse is built once and reused; a still-running pulse is cancelled so each tick
        // restarts it from the beginning.
        if (textAnimator == null) {
            final ObjectAnimator scaleIn = ViewAnimUtils.scaleAnimator(binding.countText, DURATION, new OvershootInterpolator(), null, 0.4f, 1);
            final ObjectAnimator fadeIn = ViewAnimUtils.fadeAnimator(binding.countText, DURATION, new OvershootInterpolator(), null, 0, 1);
            final ObjectAnimator scaleOut = ViewAnimUtils.scaleAnimator(binding.countText, DURATION, new OvershootInterpolator(), null, 1.0f, 2.0f);
            final ObjectAnimator fadeOut = ViewAnimUtils.fadeAnimator(binding.countText, DURATION, new OvershootInterpolator(), null, 1, 0);
            AnimatorSet set1 = ViewAnimUtils.playTogether(scaleIn, fadeIn);
            AnimatorSet set2 = ViewAnimUtils.playTogether(scaleOut, fadeOut);
            // The delay is 1000 - 2 * 300 = 400 ms, so the 300 ms in, the 400 ms hold and the 300
            // ms out together fill one second; this uses the constant, not the interval passed to
            // start.
            set2.setStartDelay(COUNT_DOWN_INTERVAL - DURATION * 2);
            textAnimator = ViewAnimUtils.playSequentially(set1, set2);
        }
        if (textAnimator.isRunning()) {
            textAnimator.cancel();
        }
        textAnimator.start();
    }

    private CountDownTimer createCountDown(long millisInFuture, long countDownInterval) {
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so for example 4999 ms left with a 1000 ms interval
                // shows 4.
                binding.countText.setText(String.valueOf((int) (millisUntilFinished / countDownInterval)));
                playTextAnimator();
            }

            @Override
            public void onFinish() {
                // No tick reports zero, so onFinish writes it explicitly before notifying the
                // listener.
                binding.countText.setText("0");
                playTextAnimator();
                postCountDownFinish();
            }
        };
    }

    public void cancel() {
        if (textAnimator != null) {
            textAnimator.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        hasStart.set(false);
        ViewAnimUtils.fadeViewVisibility(this, false);
    }

    private void postCountDownFinish() {
        if (countDownListener != null) {
            countDownListener.onCountDownFinish();
        }
    }

    private void postCountDownStart() {

    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public interface CountDownListener {
        void onCountDownFinish();
    }

}
