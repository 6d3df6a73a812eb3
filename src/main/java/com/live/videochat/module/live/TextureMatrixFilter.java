/*
 * Filter whose vertex shader multiplies each texture coordinate by a 4x4 matrix before a 2D
 * texture is sampled, so a frame's texture transform is applied in one pass.
 */
package com.live.videochat.module.live;

import android.opengl.Matrix;

import com.zenralix.media.filter.BaseFilter;

public final class TextureMatrixFilter extends BaseFilter {
	float[] textureMatrix;

	public TextureMatrixFilter() {
		super("attribute vec4 position;\n" +
				"attribute vec4 inputTextureCoordinate;\n" +
				"varying vec2 textureCoordinate;\n" +
				"\n" +
				"uniform mat4 textureMatrix;\n" +
				"\n" +
				"void main() {\n" +
				"    gl_Position = position;\n" +
				"    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
				"}\n", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
		textureMatrix = new float[16];
		// The identity default passes coordinates through unchanged until setTextureMatrix is
		// called.
		Matrix.setIdentityM(textureMatrix, 0);
	}

	@Override
	public final void init() {
		super.init();
		// Registered after super.init, which makes the program the uniform is looked up in.
		this.uniforms.put("textureMatrix", new MatrixUniformParam(program, "textureMatrix"));
		this.setUniform("textureMatrix", textureMatrix);
	}

	public final void setTextureMatrix(float[] matrix) {
		// Keeps the caller's array itself, not a copy.
		this.textureMatrix = matrix;
		this.setUniform("textureMatrix", matrix);
	}
}
