/*
 * Draws a corner ribbon: a filled four-sided shape in the corner colour with text laid along a
 * diagonal path across it. Colour, text size and text come from the DiscountCorner attributes.
 * onSizeChanged rebuilds both paths from the new size, and onDraw fills the background before
 * drawing the text on the path. Both paths exist only after onSizeChanged has run, so drawing
 * depends on the view having been sized.
 */
package com.live.videochat.module.billing.vip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.live.videochat.R;

public class SaveMoneyView extends View {
    private int cornerColor;
    private float textSize;
    private String text;
    private String saveMoney = "Save 10%";

    private Paint backgroundPaint;
    private Paint textPaint;

    private int mWidth, mHeight;
    private Path textPath, backgroundPath;
    private int textOffsetX;

    public SaveMoneyView(Context context) {
        super(context);
        init(null);
    }

    public SaveMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SaveMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Attribute indexes 0, 1 and 2 are read as colour, text size and text, with red and 12 px as
     * defaults; built from code with no attributes, the fields keep their zero values.
     */
    private void init(AttributeSet attrs) {
        TypedArray  ta = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.DiscountCorner);
        if (ta != null) {
            try {
                cornerColor = ta.getColor(0, Color.RED);
                textSize = ta.getDimension(1, 12);
                text = ta.getString(2);
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }
        }
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(cornerColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initSize(w, h);
    }

    private void initSize(int w, int h) {
        mWidth = w;
        mHeight = h;
        initTextPath();
        initBackgroundPath();
    }

    /**
     * Puts the text on a 45-degree line from (0, d) to (d, 0), where d is three quarters of the
     * height plus half the text height. length is d·√2, and textOffsetX centres the text along it.
     * Example: height 40 and text height 16 give d = 30 + 8 = 38 and length 53. Text 20 wide then
     * starts at 53/2 - 20/2 = 26 - 10 = 16.
     */
    private void initTextPath() {
        textPath = new Path();
        int ret = mHeight / 4 * 3;
        int txtHeight = getTextHeight(textPaint);
        int txtWidth = getTextWidth(textPaint, text);
        int length = (int) Math.sqrt(Math.pow(ret + txtHeight / 2, 2) * 2);
        textOffsetX = length / 2 - txtWidth / 2;
        textPath.moveTo(0, ret + txtHeight / 2);
        textPath.lineTo(ret + txtHeight / 2, 0);
        textPath.close();
    }

    /**
     * Goes from bottom-left to the left-edge midpoint, diagonally to the top-edge midpoint, then
     * to the top-right corner, and closes back; a 40x40 view gives (0,40), (0,20), (20,0), (40,0).
     */
    private void initBackgroundPath() {
        backgroundPath = new Path();
        backgroundPath.moveTo(0, mHeight);
        backgroundPath.lineTo(0, mHeight / 2);
        backgroundPath.lineTo(mWidth / 2, 0);
        backgroundPath.lineTo(mWidth, 0);
        backgroundPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(backgroundPath, backgroundPaint);
        canvas.drawTextOnPath(text, textPath, textOffsetX, 0, textPaint);
    }

    protected int getTextHeight(Paint paint) {
        // Full line height from font top to bottom, not just the ascent.
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) (metrics.bottom - metrics.top);
    }

    protected int getTextWidth(Paint paint, String text) {
        int length = 0;
        // Null or empty text measures as 0 without calling measureText.
        if (!TextUtils.isEmpty(text)) {
            length = (int) paint.measureText(text);
        }
        return length;
    }

    /**
     * Triggers a layout pass; the centring offset for the new text is recomputed in onSizeChanged.
     */
    public void setText(String text) {
        this.text = text;
        requestLayout();
    }
}
