/*
 * Stand-in for rastermill's FrameSequenceDrawable, which is not served. It draws the sequence's
 * one frame; start() plays it as loops of one 100 ms frame (all the loop count asks for with
 * LOOP_FINITE, one with LOOP_DEFAULT, endless with LOOP_INF) and then tells the finished listener.
 */
package android.support.rastermill;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike rastermill's drawable, which decodes frames on a background thread and shows each for the
 * delay stored in the file, nothing here redraws or decodes; only the loop settings set when the
 * finished listener is called.
 */
public class FrameSequenceDrawable extends Drawable implements Animatable {
    public static final int LOOP_FINITE = 1;
    public static final int LOOP_INF = 2;
    public static final int LOOP_DEFAULT = 3;
    private static final long FRAME_MILLIS = 100;

    public interface OnFinishedListener {
        void onFinished(FrameSequenceDrawable drawable);
    }

    private final FrameSequence sequence;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loopCount = 1;
    private int loopBehavior = LOOP_DEFAULT;
    private OnFinishedListener finishedListener;
    private boolean running;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            running = false;
            if (finishedListener != null) {
                finishedListener.onFinished(FrameSequenceDrawable.this);
            }
        }
    };

    public FrameSequenceDrawable(FrameSequence sequence) {
        this.sequence = sequence;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setLoopBehavior(int loopBehavior) {
        this.loopBehavior = loopBehavior;
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        finishedListener = listener;
    }

    @Override
    public void start() {
        stop();
        running = true;
        if (loopBehavior != LOOP_INF) {
            handler.postDelayed(finish, FRAME_MILLIS * (loopBehavior == LOOP_FINITE ? loopCount : 1));
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(finish);
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(sequence.frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return sequence.frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return sequence.frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
