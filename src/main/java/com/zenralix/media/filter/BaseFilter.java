/*
 * Turns shader sources into a linked program and draws a single textured quad with it. The
 * constructor sizes per-slot arrays for input targets, textures, coordinates and sampler
 * locations. init rewrites the fragment source for external inputs, links it, and resolves the
 * attribute, sampler and uniform locations. draw then binds the target and inputs, runs the onDraw
 * hook, uploads uniforms and draws four vertices as a triangle strip. Subclasses take more inputs
 * through the protected constructor and add per-draw work in onDraw.
 */
package com.zenralix.media.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.live.videochat.ui.widgets.gpuimage.util.ShaderCompiler;
import com.zenralix.common.log.Logger;
import com.zenralix.media.filter.texture.RenderTarget;
import com.zenralix.media.filter.texture.Texture;
import com.zenralix.media.shader.ShaderParam;
import com.zenralix.media.shader.UniformParam;
import com.zenralix.media.util.GlUtil;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * One GL pass over a full quad: input textures in, one target out. Input slot 0 is the sampler
 * inputImageTexture, slot i the sampler inputImageTexture(i+1). Uniforms are kept by name in
 * uniforms and uploaded on every draw. init, draw and release make GL calls, so they run on the
 * thread whose context is current; the setters only store values.
 */
public class BaseFilter {
    public static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";
    /**
     * Clip-space corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
     */
    private static final float[] POSITION_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture corners paired in the same order, so texture (0,0) lands on clip (-1,-1) and the
     * whole texture covers the quad.
     */
    private static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * Tagged with the runtime subclass's simple name.
     */
    private final Logger logger = Logger.getLogger(getClass().getSimpleName());
    private final String vertexShader;
    private final String fragmentShader;
    /**
     * These four arrays are indexed by input slot and are all sized inputCount.
     */
    private final int[] inputTargets;
    private final Texture[] inputs;
    private final FloatBuffer[] texCoords;
    private final int[] samplerLocations;
    private final FloatBuffer positionCoords = GlUtil.toFloatBuffer(POSITION_COORDS);
    /**
     * The attribute locations stay -1 until init looks them up.
     */
    private int positionLocation = -1;
    private int texCoordLocation = -1;
    private boolean enabled = true;
    private String name;
    protected int width;
    protected int height;

    /**
     * This is 0 before init, after release, or when compiling or linking failed; in those cases
     * draw does nothing.
     */
    public int program;
    public final Map<String, ShaderParam> uniforms = new HashMap<>();

    public BaseFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        this(vertexShader, fragmentShader, 1);
    }

    protected BaseFilter(String vertexShader, String fragmentShader, int inputCount) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        // Every slot starts as a 2D texture with the full-quad coordinates.
        inputTargets = new int[inputCount];
        inputs = new Texture[inputCount];
        texCoords = new FloatBuffer[inputCount];
        samplerLocations = new int[inputCount];
        for (int i = 0; i < inputCount; i++) {
            inputTargets[i] = GLES20.GL_TEXTURE_2D;
            texCoords[i] = GlUtil.toFloatBuffer(TEXTURE_COORDS);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Declares the texture target of an input before init; an external (OES) input makes init
     * declare its sampler as samplerExternalOES.
     */
    public void setInputTarget(int index, int target) {
        inputTargets[index] = target;
    }

    public void setInput(int index, Texture texture) {
        inputs[index] = texture;
    }

    /** Texture coordinates of the quad for an input, in triangle-strip order. */
    public void setTexCoords(int index, FloatBuffer coords) {
        texCoords[index] = coords;
    }

    public void setUniform(String name, Object value) {
        // A name seen for the first time makes a UniformParam with the current program; a param
        // already in the map just takes the new value.
        ShaderParam param = uniforms.get(name);
        if (param == null) {
            param = new UniformParam(program, name);
            uniforms.put(name, param);
        }
        param.value = value;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setFilterEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether drawing this filter changes the picture; callers skip it when it does not. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Compiles and links the program and looks up every location. */
    public void init() {
        String fragment = fragmentShader;
        // Example: with slot 1 external, the directive is prepended once and the exact text
        // uniform sampler2D inputImageTexture2; becomes uniform samplerExternalOES
        // inputImageTexture2;, so a declaration written any other way is not changed.
        for (int i = 0; i < inputTargets.length; i++) {
            if (inputTargets[i] == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                if (!fragment.startsWith("#extension")) {
                    fragment = "#extension GL_OES_EGL_image_external : require\n" + fragment;
                }
                fragment = fragment.replace("uniform sampler2D " + samplerName(i) + ";",
                        "uniform samplerExternalOES " + samplerName(i) + ";");
            }
        }
        // Reset first, so a failed build leaves program at 0 and draw skips.
        program = 0;
        int vertex = ShaderCompiler.compile(vertexShader, GLES20.GL_VERTEX_SHADER);
        int fragmentId = ShaderCompiler.compile(fragment, GLES20.GL_FRAGMENT_SHADER);
        // A zero id from either compile means no link is tried.
        if (vertex != 0 && fragmentId != 0) {
            int linked = GLES20.glCreateProgram();
            GLES20.glAttachShader(linked, vertex);
            GLES20.glAttachShader(linked, fragmentId);
            GLES20.glLinkProgram(linked);
            int[] status = new int[1];
            GLES20.glGetProgramiv(linked, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] != 0) {
                program = linked;
            } else {
                logger.log(name + " link failed: " + GLES20.glGetProgramInfoLog(linked));
                GLES20.glDeleteProgram(linked);
            }
        }
        // Deleted after linking; GL keeps attached shaders until their program is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragmentId);

        positionLocation = GLES20.glGetAttribLocation(program, "position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        for (int i = 0; i < samplerLocations.length; i++) {
            samplerLocations[i] = GLES20.glGetUniformLocation(program, samplerName(i));
        }
        // Every param in the map gets its location from this program, including those created
        // before init.
        for (ShaderParam param : uniforms.values()) {
            param.location = GLES20.glGetUniformLocation(program, param.name);
        }
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // The params stay in the map after release.
        for (ShaderParam param : uniforms.values()) {
            param.release();
        }
    }

    /** Called in draw with the program in use, before the uniforms are uploaded. */
    protected void onDraw() {
    }

    /** Draws the inputs through the program into target; does nothing before init. */
    public void draw(RenderTarget target) {
        if (program == 0) {
            return;
        }
        // The target is bound first, so the draw lands in it.
        target.bind();
        GLES20.glUseProgram(program);
        for (int i = 0; i < inputs.length; i++) {
            if (inputs[i] != null) {
                // Slot i uses texture unit i, and its sampler is told to read unit i; an empty
                // slot is skipped.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
                GLES20.glBindTexture(inputs[i].getTarget(), inputs[i].getTextureId());
                GLES20.glUniform1i(samplerLocations[i], i);
            }
        }
        // Runs before the upload, so values a subclass sets here with setUniform go out in this
        // same draw.
        onDraw();
        for (ShaderParam param : uniforms.values()) {
            // A negative location means the program has no uniform of that name.
            if (param.location >= 0) {
                param.apply();
            }
        }
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positionCoords);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        // Rewound because glVertexAttribPointer reads from the buffer's current position; the one
        // attribute carries slot 0's coordinates for every input.
        texCoords[0].position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords[0]);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // Leaves each unit that was used with no texture bound.
        for (int i = 0; i < inputs.length; i++) {
            if (inputs[i] != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
                GLES20.glBindTexture(inputs[i].getTarget(), 0);
            }
        }
    }

    /**
     * Slot 0 gives inputImageTexture, slot 1 gives inputImageTexture2, and slot 2 gives
     * inputImageTexture3.
     */
    private static String samplerName(int index) {
        return index == 0 ? "inputImageTexture" : "inputImageTexture" + (index + 1);
    }
}
