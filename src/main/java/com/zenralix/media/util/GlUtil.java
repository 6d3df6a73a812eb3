package com.zenralix.media.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlUtil {

    /** The full quad's texture coordinates in triangle-strip order, as in BaseFilter. */
    private static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private GlUtil() {
    }

    public static int getCurrentProgram() {
        int[] value = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, value, 0);
        return value[0];
    }

    public static int getCurrentFramebuffer() {
        int[] value = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, value, 0);
        return value[0];
    }

    public static FloatBuffer toFloatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * The quad's texture coordinates turned by rotation degrees (a multiple of 90) about the
     * centre, then mirrored as asked; drawing with them turns the picture the same way.
     */
    public static float[] getRotationCoords(int rotation, boolean flipHorizontal, boolean flipVertical) {
        double angle = Math.toRadians(rotation);
        int cos = (int) Math.round(Math.cos(angle));
        int sin = (int) Math.round(Math.sin(angle));
        float[] coords = new float[TEXTURE_COORDS.length];
        for (int i = 0; i < coords.length; i += 2) {
            float x = TEXTURE_COORDS[i] - 0.5f;
            float y = TEXTURE_COORDS[i + 1] - 0.5f;
            float rx = x * cos - y * sin;
            float ry = x * sin + y * cos;
            coords[i] = (flipHorizontal ? -rx : rx) + 0.5f;
            coords[i + 1] = (flipVertical ? -ry : ry) + 0.5f;
        }
        return coords;
    }

    /**
     * Reads width x height RGBA pixels from the bound framebuffer into a bitmap, top row first
     * (GL returns the bottom row first).
     */
    public static Bitmap readBitmap(int width, int height) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
