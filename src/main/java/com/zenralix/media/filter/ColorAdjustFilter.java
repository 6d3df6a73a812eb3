package com.zenralix.media.filter;

/**
 * Whitening and rosy skin. Beauty parameter 1 (rosy) sets the uniform rosy and parameter 4
 * (white) the uniform white, each level 0..100 as 0..1; the other parameters are not this
 * filter's. Enabled while either is above 0.
 */
public class ColorAdjustFilter extends BaseFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float white;\n" +
            "uniform lowp float rosy;\n" +
            "void main() {\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp float beta = 1.0 + white * 4.0;\n" +
            "    lowp vec3 rgb = white > 0.0 ? log(color.rgb * (beta - 1.0) + 1.0) / log(beta) : color.rgb;\n" +
            "    rgb = mix(rgb, rgb * vec3(1.0, 0.92, 0.94) + vec3(0.06, 0.0, 0.02), rosy);\n" +
            "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n" +
            "}";

    private float rosy;
    private float white;

    public ColorAdjustFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        setUniform("white", 0f);
        setUniform("rosy", 0f);
    }

    public void setParam(int index, float value) {
        if (index == 1) {
            rosy = value;
            setUniform("rosy", value / 100f);
        } else if (index == 4) {
            white = value;
            setUniform("white", value / 100f);
        }
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && (rosy > 0 || white > 0);
    }
}
