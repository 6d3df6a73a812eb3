/*
 * Describes an existing GL texture by its name, target and size, and works out once the texture
 * coordinates used to sample it, so GLFilter can bind it through TextureSource.
 */
package com.live.videochat.ui.widgets.gpuimage;

import android.graphics.Matrix;

import com.live.videochat.ui.widgets.gpuimage.util.QuadConstants;

public final class TextureInfo implements TextureSource {
  private float[] transformedCoords;
  public int textureId;
  private int textureTarget;
  private int width;
  private int height;

  public TextureInfo(int textureId, int textureTarget, int width, int height) {
    this(textureId, textureTarget, width, height, 0, false, false);
  }

  /**
   * The shared quad coordinates are flipped about the centre (0.5, 0.5), then rotated by -rotation
   * around it. A horizontal flip maps u to 1 - u, so 0 becomes 1 and 1 becomes 0. The public
   * constructor passes no rotation and no flips, which leaves the coordinates unchanged.
   */
  private TextureInfo(int textureId, int textureTarget, int width, int height, int rotation, boolean flipHorizontal, boolean flipVertical) {
    this.textureId = textureId;
    this.textureTarget = textureTarget;
    this.width = width;
    this.height = height;
    if(this.transformedCoords == null)
      this.transformedCoords = new float[QuadConstants.TEXTURE_COORDS.length];

    Matrix canvas = new Matrix();
    canvas.preScale(flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f, 0.5f, 0.5f);
    canvas.postRotate((float) (-rotation), 0.5f, 0.5f);
    canvas.mapPoints(this.transformedCoords, QuadConstants.TEXTURE_COORDS);
  }

  @Override
  public final int getTarget() {
    return this.textureTarget;
  }

  @Override
  public final int getTextureId() {
    return this.textureId;
  }


  @Override
  public final float[] getTransformedCoords() {
    return this.transformedCoords;
  }

  @Override
  public final int getWidth() {
    return this.width;
  }

  @Override
  public final int getHeight() {
    return this.height;
  }

}
