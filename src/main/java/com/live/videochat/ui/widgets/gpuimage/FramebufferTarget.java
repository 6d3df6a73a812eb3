/*
 * Creates an offscreen render target: a framebuffer object whose colour attachment is one RGBA
 * texture of the given size. A GLFilter can draw into it, and later filters can read the same
 * texture through the TextureSource methods. The constructor generates and configures the GL
 * objects at once, so it needs a current GL context. release must run on that same context. draw
 * only binds the framebuffer and sets the viewport, so a filter that calls it just before
 * glDrawArrays renders into the texture.
 */
package com.live.videochat.ui.widgets.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.live.videochat.ui.widgets.gpuimage.util.QuadConstants;

import java.util.HashSet;
import java.util.Set;

public final class FramebufferTarget extends ImageRenderer implements TextureSource {

    protected int framebuffer;
    protected TextureSource texture;
    protected int width;
    protected int height;
    protected Set<GLFilter> attachedFilters;

    public FramebufferTarget(int width, int height) {
        this(width, height, GLES20.GL_TEXTURE_2D);
    }

    private FramebufferTarget(int width, int height, int textureTarget) {
        // Input and output sizes are equal and rotation is 0, and nothing here changes the
        // inherited matrix, so it stays the identity.
        super(new PointF(width, height), new PointF(width, height), ScaleType.CENTER_CROP, 0);

        attachedFilters = new HashSet<GLFilter>();

        // The one-element array is reused: it first receives the framebuffer name, then, after
        // being zeroed, the texture name.
        int[] textures = new int[1];
        GLES20.glGenFramebuffers(1, textures, 0);
        framebuffer = textures[0];

        textures[0] = 0;
        GLES20.glGenTextures(1, textures, 0);
        texture = new TextureInfo(textures[0], textureTarget, width, height);

        this.width = width;
        this.height = height;
        GLES20.glBindTexture(texture.getTarget(), texture.getTextureId());

        // Passing null allocates width x height RGBA storage without uploading pixels; for 640x480
        // that is 640*480*4 = 1,228,800 bytes, undefined until something renders into it.
        GLES20.glTexImage2D(texture.getTarget(), 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        // Linear filtering with edge clamping and no mipmaps also keeps sizes that are not powers
        // of two usable as textures under OpenGL ES 2.0.
        GLES20.glTexParameterf(texture.getTarget(), GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(texture.getTarget(), GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(texture.getTarget(), GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(texture.getTarget(), GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, texture.getTarget(), texture.getTextureId(), 0);
        // Both bindings go back to 0 so creating the target does not leave later GL calls drawing
        // into or changing this texture.
        GLES20.glBindTexture(texture.getTarget(), 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public final void release() {
        // After this the texture and framebuffer names are gone, so the object must not be drawn
        // into or sampled again.
        GLES20.glDeleteTextures(1, new int[]{texture.getTextureId()}, 0);
        GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        attachedFilters.clear();
    }

    @Override
    public final void draw() {
        // The framebuffer stays bound when this returns; nothing here binds framebuffer 0 again,
        // so whoever draws to the screen afterwards has to do that.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public final int getTarget() {
        return texture.getTarget();
    }

    @Override
    public final int getTextureId() {
        return texture.getTextureId();
    }


    @Override
    public final float[] getTransformedCoords() {
        // The shared, untransformed texture coordinates are returned because the texture is
        // rendered in place with no rotation or flip.
        return QuadConstants.TEXTURE_COORDS;
    }

    @Override
    public final int getWidth() {
        return texture.getWidth();
    }

    @Override
    public final int getHeight() {
        return texture.getHeight();
    }

}
