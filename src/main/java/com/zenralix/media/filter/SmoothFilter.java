/*
 * Edge-aware blur. The shader samples a 5 by 5 grid spaced two texels apart and weights each
 * sample by 1 minus four times its RGB distance from the centre pixel, so a sample 0.25 or more
 * away counts for nothing. It then mixes the weighted average into the pixel by smoothLevel.
 */
package com.zenralix.media.filter;

/**
 * Skin smoothing: each pixel is mixed with the average of its neighbours that have a similar
 * colour, so edges stay sharp. The level (0..100) sets the uniform smoothLevel (0..1); enabled
 * while it is above 0.
 */
public class SmoothFilter extends BaseFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp vec2 texelSize;\n" +
            "uniform lowp float smoothLevel;\n" +
            "void main() {\n" +
            "    lowp vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec3 sum = centre.rgb;\n" +
            "    lowp float weights = 1.0;\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            lowp vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 2.0).rgb;\n" +
            "            lowp float w = 1.0 - min(distance(c, centre.rgb) * 4.0, 1.0);\n" +
            "            sum += c * w;\n" +
            "            weights += w;\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = vec4(mix(centre.rgb, sum / weights, smoothLevel), centre.a);\n" +
            "}";

    /**
     * Kept in 0..100 only for isEnabled; the shader sees level / 100, so 50 gives a result halfway
     * between the pixel and the average.
     */
    private float level;

    public SmoothFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        setUniform("smoothLevel", 0f);
    }

    public void setLevel(float level) {
        this.level = level;
        setUniform("smoothLevel", level / 100f);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && level > 0;
    }

    @Override
    protected void onDraw() {
        // The grid step is 1 / width by 1 / height, uploaded only once both are known.
        if (width > 0 && height > 0) {
            setUniform("texelSize", new float[]{1f / width, 1f / height});
        }
    }
}
