/*
 * Draws each WebRTC frame through a filter group holding a pass-through stage, a parameter stage
 * and a texture-matrix stage, added in that order. renderFrame binds the frame's texture, resizes
 * the group when the frame size changes and draws into targetFrame, which onSurfaceChanged
 * replaces with one sized to the surface.
 */
package com.live.videochat.module.live;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zenralix.media.filter.BaseFilter;
import com.zenralix.media.filter.FilterGroup;
import com.zenralix.media.filter.FloatParamFilter;
import com.zenralix.media.filter.texture.RenderTarget;
import com.zenralix.media.filter.texture.SimpleTexture;
import com.torletor.rtc.WoogeenSurfaceRenderer;

import org.webrtc.VideoRenderer;

public final class FilterRenderer extends FilterGroup implements WoogeenSurfaceRenderer.FrameRenderer {
	private BaseFilter frameFilter;
	private FloatParamFilter renderParams;
	private RenderTarget targetFrame;
	private TextureMatrixFilter matrixFilter;

	public FilterRenderer() {
		this.frameFilter = new BaseFilter();
		this.renderParams = new FloatParamFilter();
		this.matrixFilter = new TextureMatrixFilter();

		this.frameFilter.setInputTarget(0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
		this.renderParams.param = 20.0F;

		this.addFilters(this.frameFilter, this.renderParams, this.matrixFilter);
	}

	@Override
	public final void renderFrame(VideoRenderer.I420Frame frame, float[] textureMatrix) {
		// An rgbTexture frame is sampled as a 2D texture; any other frame is sampled as an
		// external OES texture, the target frameFilter was set to read.
		this.setInput(0, new SimpleTexture(frame.textureId, frame.rgbTexture ? GLES20.GL_TEXTURE_2D : GLES11Ext.GL_TEXTURE_EXTERNAL_OES));
		if (this.width != frame.width || this.height != frame.height) {
			this.setSize(frame.width, frame.height);
		}

		// Only created when none exists, so the first frame's rotated size holds until
		// onSurfaceChanged replaces the target.
		if (this.targetFrame == null) {
			this.targetFrame = new RenderTarget(frame.rotatedWidth(), frame.rotatedHeight());
		}

		this.matrixFilter.setTextureMatrix(textureMatrix);
		this.draw(this.targetFrame);
	}

	@Override
	public final void onSurfaceChanged(int width, int height) {
		this.targetFrame = new RenderTarget(width, height);
	}
}
