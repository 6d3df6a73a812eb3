/*
 * Base for anything a GLFilter draws onto. It holds input and output sizes, scale type, rotation
 * and a transform matrix, and GLFilter.updateCoords maps the quad corners through that matrix.
 * Subclasses supply draw, which GLFilter calls just before its draw call.
 */
package com.live.videochat.ui.widgets.gpuimage;

import android.graphics.Matrix;
import android.graphics.PointF;

public abstract class ImageRenderer {


    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }

    protected int rotation;
    protected ScaleType scaleType;
    protected PointF inputSize;
    protected PointF outputSize;

    /**
     * Package-private so GLFilter can map positions through it; it starts as the identity.
     */
    Matrix matrix;
    protected float scale;

    public ImageRenderer(PointF inputSize, PointF outputSize, ScaleType scaleType, int rotation) {
        this.inputSize = inputSize;
        this.outputSize = outputSize;
        this.scaleType = scaleType;
        // Java's remainder keeps the sign, so 450 becomes 90 while -90 stays -90.
        this.rotation = rotation % 360;

        this.matrix = new Matrix();
        scale = 1f;
    }

    public abstract void draw();

}
