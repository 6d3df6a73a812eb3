/*
 * Applies a colour lookup table as a second texture input. setFilter decodes the image on the
 * calling thread and marks it changed, and the next draw, on the GL thread, uploads it as a
 * linear, edge-clamped texture and sets it as input 1 before the base draws. Both sides
 * synchronize on the filter, so a table is not uploaded while setFilter replaces it. The shader
 * picks the two tiles nearest to blue * 63 and blends them by its fraction.
 */
package com.zenralix.media.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;

import com.zenralix.media.filter.texture.RenderTarget;
import com.zenralix.media.filter.texture.SimpleTexture;

/**
 * A colour style: the filter material is a 512x512 lookup table image (8x8 tiles of 64x64, blue
 * picks the tile, red and green the cell) that maps each input colour to a new one. Enabled while
 * a table is loaded.
 */
public class StyleFilter extends BaseFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "void main() {\n" +
            "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp float blue = color.b * 63.0;\n" +
            "    highp vec2 quad1 = vec2(0.0, floor(floor(blue) / 8.0));\n" +
            "    quad1.x = floor(blue) - quad1.y * 8.0;\n" +
            "    highp vec2 quad2 = vec2(0.0, floor(ceil(blue) / 8.0));\n" +
            "    quad2.x = ceil(blue) - quad2.y * 8.0;\n" +
            "    highp vec2 cell = vec2(0.5 / 512.0) + (0.125 - 1.0 / 512.0) * color.rg;\n" +
            "    lowp vec4 color1 = texture2D(inputImageTexture2, quad1 * 0.125 + cell);\n" +
            "    lowp vec4 color2 = texture2D(inputImageTexture2, quad2 * 0.125 + cell);\n" +
            "    gl_FragColor = vec4(mix(color1, color2, fract(blue)).rgb, color.a);\n" +
            "}";

    /**
     * Non-null only while a table has decoded, which is what isEnabled tests.
     */
    private String filterPath;
    private Bitmap table;
    /**
     * Set when the table changes and after release; cleared once the table is uploaded.
     */
    private boolean tableChanged;
    /**
     * GL name of the uploaded table, or 0 when none exists.
     */
    private int tableTexture;

    public StyleFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER, 2);
    }

    /** Loads the lookup table image at path; null, empty or not an image turns the style off. */
    public synchronized void setFilter(String path) {
        // The same path as the one loaded returns early; a path that failed to decode leaves
        // filterPath null, so passing it again retries.
        if (TextUtils.equals(path, filterPath)) {
            return;
        }
        table = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        filterPath = table == null ? null : path;
        tableChanged = true;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && filterPath != null;
    }

    @Override
    public void draw(RenderTarget target) {
        synchronized (this) {
            // A removed table skips the upload, and isEnabled already reports false because
            // filterPath is null.
            if (tableChanged && table != null) {
                // Deletes the previous texture before making a new one, so tables do not pile up.
                deleteTable();
                int[] ids = new int[1];
                GLES20.glGenTextures(1, ids, 0);
                tableTexture = ids[0];
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tableTexture);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, table, 0);
                setInput(1, new SimpleTexture(tableTexture));
                tableChanged = false;
            }
        }
        super.draw(target);
    }

    /** The table is uploaded again after the next init. */
    @Override
    public synchronized void release() {
        super.release();
        deleteTable();
        tableChanged = true;
    }

    private void deleteTable() {
        if (tableTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{tableTexture}, 0);
            tableTexture = 0;
        }
    }
}
