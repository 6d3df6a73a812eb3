package com.zenralix.media.shader;

import android.opengl.GLES20;

/**
 * A uniform uploaded by the type of its value: Integer as int, Float as float, float[] of 2, 3 or
 * 4 as a vector and float[16] as a 4x4 matrix.
 */
public final class UniformParam extends ShaderParam {

    public UniformParam(int programId, String name) {
        this.name = name;
        location = GLES20.glGetUniformLocation(programId, name);
    }

    @Override
    public void apply() {
        if (value instanceof Integer) {
            GLES20.glUniform1i(location, (Integer) value);
        } else if (value instanceof Float) {
            GLES20.glUniform1f(location, (Float) value);
        } else if (value instanceof float[]) {
            float[] v = (float[]) value;
            switch (v.length) {
                case 2:
                    GLES20.glUniform2fv(location, 1, v, 0);
                    break;
                case 3:
                    GLES20.glUniform3fv(location, 1, v, 0);
                    break;
                case 4:
                    GLES20.glUniform4fv(location, 1, v, 0);
                    break;
                case 16:
                    GLES20.glUniformMatrix4fv(location, 1, false, v, 0);
                    break;
            }
        }
    }

    @Override
    public void release() {
    }
}
