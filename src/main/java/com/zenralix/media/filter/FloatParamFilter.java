/*
 * Sharpens with a four-neighbour difference. onDraw uploads the public field param and, once the
 * size is known, the size of one texel. The shader then adds (colour - neighbour average) * param
 * / 100 to each channel and clamps the result to 0..1.
 */
package com.zenralix.media.filter;

/**
 * Sharpening by one float, param: each pixel moves away from the average of its four neighbours
 * by param percent.
 */
public class FloatParamFilter extends BaseFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp vec2 texelSize;\n" +
            "uniform lowp float param;\n" +
            "void main() {\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec3 around = (texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb\n" +
            "            + texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb\n" +
            "            + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb\n" +
            "            + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb) / 4.0;\n" +
            "    gl_FragColor = vec4(clamp(color.rgb + (color.rgb - around) * param / 100.0, 0.0, 1.0), color.a);\n" +
            "}";

    /**
     * Read on every draw; for example, 50 with a channel of 0.6 and neighbours averaging 0.5 gives
     * 0.6 + 0.1 * 0.5 = 0.65.
     */
    public float param;

    public FloatParamFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onDraw() {
        setUniform("param", param);
        // Skipped while width or height is 0, which would give an infinite step; texelSize then
        // keeps any earlier value.
        if (width > 0 && height > 0) {
            setUniform("texelSize", new float[]{1f / width, 1f / height});
        }
    }
}
