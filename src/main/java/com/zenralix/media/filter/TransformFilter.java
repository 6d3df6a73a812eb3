package com.zenralix.media.filter;

import android.opengl.Matrix;

/**
 * Copies its input through a texture matrix (a SurfaceTexture's transform) and the texture
 * coordinates set with setTexCoords, which can turn or mirror the picture.
 */
public class TransformFilter extends BaseFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
            "}";

    public TransformFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        setTextureMatrix(identity);
    }

    public void setTextureMatrix(float[] matrix) {
        setUniform("textureMatrix", matrix);
    }
}
