package com.live.videochat.ui.widgets.gpuimage.util;

import android.opengl.GLES20;
import android.util.Log;

public final class ShaderCompiler {

    private ShaderCompiler() {
    }

    /**
     * Compiles one shader of the given type; returns its id, or 0 when compiling fails (the shader
     * is then deleted).
     */
    public static int compile(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.w("ShaderCompiler", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
