/*
 * Shader parameter for a 4 by 4 matrix uniform: it looks up the uniform's location once and
 * uploads the stored value untransposed when apply runs.
 */
package com.live.videochat.module.live;

import android.opengl.GLES20;

public final class MatrixUniformParam extends com.zenralix.media.shader.ShaderParam {


    public MatrixUniformParam(int programId, String name) {
        this.name = name;
        location = GLES20.glGetUniformLocation(programId, name);
    }

    @Override
    public final void apply() {
        if (value != null) {
            // The value must be a float array of at least 16 entries, read from offset 0.
            float[] mvpMatrix = (float[]) value;
            GLES20.glUniformMatrix4fv(location, 1, false, mvpMatrix, 0);
        }
    }

    @Override
    public final void release() {
    }
}
