/*
 * A round shutter view that turns touches into listener calls. Pressing down posts a delayed
 * runnable. Releasing either cancels it, which is a tap and calls onClick, or, if the runnable
 * already ran, ends the long press. The longPressing flag links the runnable, the touch handler
 * and onDraw, which paints the inner disc red while the flag is set.
 */
package com.live.videochat.module.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The shutter: a tap takes a photo; where long presses are supported, holding it records for as
 * long as it is held (the inner circle turns red meanwhile).
 */
public class CaptureButton extends View {

    public interface CaptureListener {
        void onClick();

        void onLongPressStart();

        void onLongPressEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean supportLongPress = true;
    private boolean longPressing;
    private CaptureListener listener;
    /**
     * Runs after the system long-press timeout if the finger is still down. It sets the flag
     * before notifying, so onDraw and the release path both see the press as started.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressing = true;
            invalidate();
            if (listener != null) {
                listener.onLongPressStart();
            }
        }
    };

    public CaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSupportLongPress(boolean supportLongPress) {
        this.supportLongPress = supportLongPress;
    }

    public void setCaptureButtonListener(CaptureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (supportLongPress) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the runnable first means a release before the timeout never starts a
                // long press. For example, with a 500 ms timeout, lifting after 200 ms gives only
                // onClick.
                removeCallbacks(longPressRunnable);
                if (longPressing) {
                    longPressing = false;
                    invalidate();
                    if (listener != null) {
                        listener.onLongPressEnd();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        // The ring's stroke is an eighth of the radius, drawn on a circle a sixteenth inside, so
        // the stroke's outer edge meets the view bound. For example, radius 80 gives stroke 10 on
        // radius 75, spanning 70 to 80.
        paint.setStrokeWidth(radius / 8);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius - radius / 16, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(longPressing ? Color.RED : Color.WHITE);
        // The inner disc has 70% of the radius, which leaves a gap inside the ring. For example,
        // radius 80 gives a disc of 56 within the ring's inner edge at 70.
        canvas.drawCircle(cx, cy, radius * 0.7f, paint);
    }
}
