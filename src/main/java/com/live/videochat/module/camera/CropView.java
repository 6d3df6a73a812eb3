/*
 * Draws a movable square crop frame over a photo and maps it back to bitmap pixels. onSizeChanged
 * centres the frame, and onTouchEvent moves it by finger deltas clamped to the view. onDraw dims
 * everything outside the frame using an even-odd path. crop turns the frame's view coordinates
 * into the photo bitmap's coordinates to cut out that region, using the two views' left and top
 * offsets and the photo's padding.
 */
package com.live.videochat.module.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The crop frame over the photo: a square, 80% of the view's shorter side, that the finger drags
 * within the view; outside it the photo is dimmed. It lies over an ImageView with the same bounds.
 */
public class CropView extends View {
    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private float lastX;
    private float lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each resize re-centres the frame and drops any earlier drag. For example, a 1000x600
        // view gives side 480 at (260,60)-(740,540).
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dimPath.reset();
        // Even-odd fill turns the frame rectangle into a hole in the full-view rectangle, so only
        // the area outside the frame is dimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Each step is clamped so the frame never leaves the view. For example, with the
            // frame's left at 10, a drag of -30 moves it only -10.
            float dx = Math.max(-frame.left, Math.min(getWidth() - frame.right, event.getX() - lastX));
            float dy = Math.max(-frame.top, Math.min(getHeight() - frame.bottom, event.getY() - lastY));
            frame.offset(dx, dy);
            invalidate();
        }
        // The point is stored on every event, including DOWN, so the first MOVE measures from
        // where the finger landed rather than from where the previous gesture ended.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * The part of photo's bitmap under the frame, at the bitmap's own resolution; null when photo
     * shows no bitmap.
     */
    public Bitmap crop(ImageView photo) {
        Drawable drawable = photo.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Matrix viewToBitmap = new Matrix();
        // The inverted image matrix maps the ImageView's content coordinates to drawable
        // coordinates.
        photo.getImageMatrix().invert(viewToBitmap);
        // Pre-translating shifts a point from this view's coordinates into the photo's content
        // area, past its padding, before the inversion applies.
        viewToBitmap.preTranslate(getLeft() - photo.getLeft() - photo.getPaddingLeft(), getTop() - photo.getTop() - photo.getPaddingTop());
        // Scales drawable units to bitmap pixels, which differ when the drawable's intrinsic size
        // is density-scaled.
        viewToBitmap.postScale((float) bitmap.getWidth() / drawable.getIntrinsicWidth(), (float) bitmap.getHeight() / drawable.getIntrinsicHeight());
        RectF area = new RectF();
        viewToBitmap.mapRect(area, frame);
        Rect pixels = new Rect();
        area.round(pixels);
        // Clips the area to the bitmap. A frame lying wholly outside the bitmap gives null rather
        // than a bitmap.
        if (!pixels.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, pixels.left, pixels.top, pixels.width(), pixels.height());
    }
}
