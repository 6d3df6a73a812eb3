/*
 * Warps texture coordinates around a tracked face. setParam keeps levels for parameters 5 to 7 and
 * uploads them as 0..1, and onDraw asks the engine for the face points on each frame and uploads
 * hasFace, eyes and chin. The shader takes r as the distance between the eyes and magnifies a disc
 * of 0.4 r around each eye, at most by scaling the offset to 0.7 at the eye centre. It then pulls
 * the chin and two cheek points towards the centre of eyes and chin.
 */
package com.zenralix.media.filter;

import com.zenralix.media.effect.EffectEngine;

/**
 * Face shaping on the landmarks the effect engine tracks: beauty parameter 5 enlarges the eyes
 * (uniform eyeLevel), 6 slims the cheeks (cheekLevel) and 7 shortens the chin (chinLevel), each
 * level 0..100 as 0..1. Enabled while one is above 0; without a tracked face it draws the input
 * unchanged.
 */
public class LookupFilter extends BaseFilter {
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float eyeLevel;\n" +
            "uniform lowp float cheekLevel;\n" +
            "uniform lowp float chinLevel;\n" +
            "uniform highp vec4 eyes;\n" +
            "uniform highp vec2 chin;\n" +
            "uniform int hasFace;\n" +
            "highp vec2 enlarge(highp vec2 p, highp vec2 c, highp float r, lowp float s) {\n" +
            "    highp float d = distance(p, c);\n" +
            "    return d < r ? c + (p - c) * (1.0 - s * (1.0 - smoothstep(0.0, r, d))) : p;\n" +
            "}\n" +
            "highp vec2 pull(highp vec2 p, highp vec2 from, highp vec2 to, highp float r, lowp float s) {\n" +
            "    highp float d = distance(p, from);\n" +
            "    return d < r ? p - (to - from) * (1.0 - d / r) * s : p;\n" +
            "}\n" +
            "void main() {\n" +
            "    highp vec2 coord = textureCoordinate;\n" +
            "    if (hasFace == 1) {\n" +
            "        highp float r = distance(eyes.xy, eyes.zw);\n" +
            "        highp vec2 centre = (eyes.xy + eyes.zw + chin) / 3.0;\n" +
            "        coord = enlarge(coord, eyes.xy, r * 0.4, eyeLevel * 0.3);\n" +
            "        coord = enlarge(coord, eyes.zw, r * 0.4, eyeLevel * 0.3);\n" +
            "        coord = pull(coord, chin, centre, r, chinLevel * 0.15);\n" +
            "        coord = pull(coord, centre + (eyes.xy - eyes.zw) * 0.9, centre, r, cheekLevel * 0.15);\n" +
            "        coord = pull(coord, centre + (eyes.zw - eyes.xy) * 0.9, centre, r, cheekLevel * 0.15);\n" +
            "    }\n" +
            "    gl_FragColor = texture2D(inputImageTexture, coord);\n" +
            "}";

    /**
     * Uniform names in parameter order, so LEVEL_NAMES[index - 5] matches levels[index - 5].
     */
    private static final String[] LEVEL_NAMES = {"eyeLevel", "cheekLevel", "chinLevel"};
    private final EffectEngine engine;
    private final float[] levels = new float[3];

    public LookupFilter(EffectEngine engine) {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        this.engine = engine;
        for (String name : LEVEL_NAMES) {
            setUniform(name, 0f);
        }
    }

    public void setParam(int index, float value) {
        // Other indices are ignored; for example, index 6 with 40 stores 40 in levels[1] and sets
        // cheekLevel to 0.4.
        if (index >= 5 && index <= 7) {
            levels[index - 5] = value;
            setUniform(LEVEL_NAMES[index - 5], value / 100f);
        }
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && (levels[0] > 0 || levels[1] > 0 || levels[2] > 0);
    }

    @Override
    protected void onDraw() {
        // Expected to hold at least six floats: one eye at 0 and 1, the other eye at 2 and 3, and
        // the chin at 4 and 5, all in the same space as the texture coordinates.
        float[] points = engine.getFacePoints();
        // With hasFace 0 the shader samples at the unchanged coordinate, while eyes and chin keep
        // their last values.
        setUniform("hasFace", points != null ? 1 : 0);
        if (points != null) {
            setUniform("eyes", new float[]{points[0], points[1], points[2], points[3]});
            setUniform("chin", new float[]{points[4], points[5]});
        }
    }
}
