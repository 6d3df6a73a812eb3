/*
 * Paints its text with a horizontal gradient between two app colors, rebuilding the shader
 * whenever the view's size changes.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meet.videochat.R;

/**
 * A TextView whose text is painted with a left-to-right gradient.
 */
public class GradientTextView extends TextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans from x 0 to the new width, so it always covers the full view, and
        // CLAMP holds the end colors beyond it. The shader goes on the view's own text paint.
        getPaint().setShader(new LinearGradient(0, 0, w, 0,
                getResources().getColor(R.color.gradient_start), getResources().getColor(R.color.gradient_end),
                Shader.TileMode.CLAMP));
    }
}
