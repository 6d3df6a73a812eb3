/*
 * Wraps one GL shader program that draws a textured quad. Texture sources attach to numbered
 * slots, and vertex positions come from an ImageRenderer's matrix. draw binds the textures,
 * uploads uniform values, feeds the attribute buffers and issues a four-vertex triangle strip.
 * Uniforms and attributes live in maps keyed by GLSL name, and their locations are looked up
 * lazily through each entry's bound flag. The call order is linkProgram, then setInputTexture for
 * every slot and updateCoords, then draw. When a source's texture target changes, draw relinks
 * with the fragment shader rewritten for that target.
 */
package com.live.videochat.ui.widgets.gpuimage;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import com.live.videochat.ui.widgets.gpuimage.util.QuadConstants;
import com.live.videochat.ui.widgets.gpuimage.util.ShaderCompiler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class GLFilter {

    /**
     * Set by linkProgram and cleared by release; draw does nothing while it is false.
     */
    protected boolean linked;
    /**
     * Set when an input switches texture target; the next draw rebuilds the program before
     * rendering.
     */
    protected boolean needsRelink;

    protected TextureSlot[] textureSlots = null;
    /**
     * textureTargets[i] is the GL texture target that slot i's sampler was compiled for.
     */
    protected int[] textureTargets;
    /**
     * Set by setInputTexture when unit 0's source size differs from frameWidth/frameHeight; draw
     * then copies the new size.
     */
    protected boolean sizeChanged;
    protected int frameWidth;
    protected int frameHeight;

    /**
     * Keyed by GLSL uniform name; each TextureSlot registers its sampler here with its unit number
     * as the value.
     */
    Map<String, Uniform> uniforms;
    protected int program;
    private Map<String, Attribute> attributes;
    protected Map<GLFilter, Integer> textureIndices;
    protected QuadCoords positionCoords = null;
    private final String vertexShaderSource;
    private final String fragmentShaderSource;

    public GLFilter() {
        this("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}"
        );
    }

    private GLFilter(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
        // The maps must exist before the TextureSlot and QuadCoords below are built, because their
        // constructors register a sampler uniform and coordinate attributes into them.
        this.textureIndices = new HashMap<>();
        this.uniforms = new HashMap<>();
        this.attributes = new HashMap<>();
        // A single slot, so this filter samples one input, on texture unit 0.
        this.textureSlots = new TextureSlot[1];
        this.textureTargets = new int[1];

        // setInputTexture flags a relink when a source uses another target.
        for (int i = 0; i < this.textureTargets.length; i++)
            this.textureTargets[i] = GLES20.GL_TEXTURE_2D;

        this.needsRelink = false;
        // Registers uniform inputImageTexture with value 0 and attribute inputTextureCoordinate
        // filled with the default texture coordinates.
        this.textureSlots[0] = new TextureSlot("inputImageTexture", "inputTextureCoordinate", 0);
        // Registers attribute position with the default quad positions until updateCoords maps
        // them through a renderer.
        this.positionCoords = new QuadCoords("position");
    }

    /**
     * 创建GPU程序
     */
    public final void linkProgram() {
        int program = 0;
        String vertSource = vertexShaderSource;
        String fragSource = fragmentShaderSource;
        int[] textureTargets = this.textureTargets;
        int[] linkStatus = new int[1];
        // A zero handle from the compiler counts as failure: no program is made and this.program
        // ends up 0.
        int vertexShader = ShaderCompiler.compile(vertSource, GLES20.GL_VERTEX_SHADER);
        int fragmentShader;
        if (vertexShader != 0) {
            boolean extensionAdded = false;

            for (int i = 0; i < textureTargets.length; i++) {
                // An external texture needs the extension directive and a
                // samplerExternalOES uniform in place of sampler2D.
                if (textureTargets[i] == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                    if (!extensionAdded) {
                        fragSource = "#extension GL_OES_EGL_image_external : require\n" + fragSource;
                        extensionAdded = true;
                    }

                    // For slot i above 0 the name gets the suffix i+1: slot 0 uses
                    // inputImageTexture, slot 1 inputImageTexture2, slot 2 inputImageTexture3.
                    // Matching the text with its semicolon keeps inputImageTexture; from also
                    // matching inputImageTexture2;.
                    String uniformName = "uniform sampler2D inputImageTexture";
                    String extUniformName = "uniform samplerExternalOES inputImageTexture";
                    if (i > 0) {
                        uniformName = uniformName + Integer.toString(i + 1);
                        extUniformName = extUniformName + Integer.toString(i + 1);
                    }

                    String uniformDef = uniformName + ";";
                    String extUniformDef = extUniformName + ";";
                    if (!fragSource.contains(uniformDef))
                        System.exit(0);

                    // Only the sampler type word changes; the uniform name stays, so the location
                    // lookups below still find it.
                    fragSource = fragSource.replace(uniformDef, extUniformDef);
                }
            }

            fragmentShader = ShaderCompiler.compile(fragSource, GLES20.GL_FRAGMENT_SHADER);
            if (fragmentShader != 0) {
                program = GLES20.glCreateProgram();
                GLES20.glAttachShader(program, vertexShader);
                GLES20.glAttachShader(program, fragmentShader);
                GLES20.glLinkProgram(program);
                // A zero link status drops the program handle back to 0.
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                if (linkStatus[0] <= 0) {
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
                // Deleted whatever the link result; attached shaders live on inside the program
                // until it is deleted.
                GLES20.glDeleteShader(fragmentShader);
            }
            GLES20.glDeleteShader(vertexShader);
        }

        // Stored even when 0, so later location lookups and glUseProgram run against program 0.
        this.program = program;

        {
            // 获取uniform location

            for (Map.Entry<String, Uniform> entry : uniforms.entrySet()) {
                Uniform uniform = entry.getValue();
                String unifromeName = entry.getKey();
                // Each lookup marks the uniform bound, so draw will not query it again until
                // release resets the flag.
                uniform.fetchUniformLocation(program, unifromeName);
            }
        }

        {
            // 获取attribute location

            for (Map.Entry<String, Attribute> entry : attributes.entrySet()) {
                Attribute attribute = entry.getValue();
                String attributeName = entry.getKey();
                attribute.fetchAttribLocation(program, attributeName);
            }
        }

        // Set whether linking succeeded or not.
        this.linked = true;
    }

    public final void release() {
        this.linked = false;
        // Clearing the bound flags below makes the next draw or linkProgram look up every location
        // again against the new program.
        GLES20.glDeleteProgram(this.program);

        {
            for (Map.Entry<String, Uniform> entry : uniforms.entrySet()) {
                Uniform uniform = entry.getValue();
                uniform.bound = false;
            }
        }

        {
            for (Map.Entry<String, Attribute> entry : attributes.entrySet()) {
                Attribute attribute = entry.getValue();
                attribute.bound = false;
            }
        }
    }

    public final void draw() {
        if (this.linked) {
            boolean allTexturesBound;
            int index;

            index = 0;
            // The scan stops at the first slot without a source; allTexturesBound stays true only
            // when every slot was visited.
            while (true) {

                allTexturesBound = true;
                if (index < this.textureSlots.length) {
                    TextureSlot slot = this.textureSlots[index];
                    if (slot.source == null) {
                        allTexturesBound = false;
                        break;
                    }
                    index++;
                } else {
                    break;
                }
            }

            // positionCoords.renderer is set only by updateCoords, so that must run at least once
            // before anything is drawn.
            if (allTexturesBound && this.positionCoords.renderer != null) {

                // The relink happens before any texture is bound, so the program that samples them
                // matches the targets setInputTexture recorded.
                if (this.needsRelink) {
                    this.needsRelink = false;
                    this.release();
                    this.linkProgram();
                }

                if (this.sizeChanged) {
                    this.sizeChanged = false;
                    // The frame size follows unit 0's source only.
                    this.frameWidth = this.textureSlots[0].source.getWidth();
                    this.frameHeight = this.textureSlots[0].source.getHeight();
                }

                GLES20.glUseProgram(this.program);
                {
                    // bind texture to sampler
                    index = 0;
                    while (true) {
                        if (index < this.textureSlots.length) {
                            TextureSlot slot = this.textureSlots[index];
                            // slot.unit is an offset from GL_TEXTURE0: unit 0 selects GL_TEXTURE0.
                            // The texture is bound with the source's own target, which the relink
                            // above has matched to the compiled sampler type.
                            GLES20.glActiveTexture(slot.unit + GLES20.GL_TEXTURE0);
                            GLES20.glBindTexture(slot.source.getTarget(), slot.source.getTextureId());
                        } else {
                            break;
                        }
                        ++index;
                    }
                }

                // renderer and uniforms
                {
                    // Runs between glUseProgram and glDrawArrays; for a FramebufferTarget it binds
                    // that framebuffer and viewport, so the quad lands in its texture.
                    positionCoords.renderer.draw();

                    for (Map.Entry<String, Uniform> entry : uniforms.entrySet()) {
                        Uniform uniform = entry.getValue();
                        String uniformName = entry.getKey();

                        if (!uniform.bound) {
                            // A uniform added after linking, or reset by release, gets its
                            // location looked up here once.
                            uniform.fetchUniformLocation(program, uniformName);
                        }

                        if (uniform.location >= 0) {

                            if (uniform.type == Uniform.UniformType.INTEGER) {

                                // count picks the GL call: with 1 the value is a boxed scalar,
                                // with 2 to 4 an array of that length. For example the sampler
                                // uniform (INTEGER, count 1, value 0) becomes
                                // glUniform1i(location, 0). Any other count uploads nothing.
                                switch (uniform.count) {
                                    case 1:
                                        GLES20.glUniform1i(uniform.location, (int) uniform.value);
                                        break;

                                    case 2:
                                        GLES20.glUniform2iv(uniform.location, 1, (int[]) uniform.value, 0);
                                        break;

                                    case 3:
                                        GLES20.glUniform3iv(uniform.location, 1, (int[]) uniform.value, 0);
                                        break;

                                    case 4:
                                        GLES20.glUniform4iv(uniform.location, 1, (int[]) uniform.value, 0);
                                        break;
                                }

                            } else if (uniform.type == Uniform.UniformType.FLOAT) {

                                switch (uniform.count) {
                                    case 1:
                                        GLES20.glUniform1f(uniform.location, (float) uniform.value);
                                        break;

                                    case 2:
                                        GLES20.glUniform2fv(uniform.location, 1, (float[]) uniform.value, 0);
                                        break;

                                    case 3:
                                        GLES20.glUniform3fv(uniform.location, 1, (float[]) uniform.value, 0);
                                        break;

                                    case 4:
                                        GLES20.glUniform4fv(uniform.location, 1, (float[]) uniform.value, 0);
                                        break;
                                }

                            } else {

                                // For matrices count is the dimension, so count 4 needs a 16-float
                                // array in column-major order, as transpose must be false in
                                // OpenGL ES 2.0.
                                switch (uniform.count) {
                                    case 2:
                                        GLES20.glUniformMatrix2fv(uniform.location, 1, false, (float[]) uniform.value, 0);
                                        break;

                                    case 3:
                                        GLES20.glUniformMatrix3fv(uniform.location, 1, false, (float[]) uniform.value, 0);
                                        break;

                                    case 4:
                                        GLES20.glUniformMatrix4fv(uniform.location, 1, false, (float[]) uniform.value, 0);
                                        break;
                                }
                            }
                        }
                    }
                }

                // vertex attributes and draw call
                {
                    for (Map.Entry<String, Attribute> entry : attributes.entrySet()) {
                        Attribute attribute = entry.getValue();
                        String attributeName = entry.getKey();

                        if(!attribute.bound){
                            attribute.fetchAttribLocation(program, attributeName);
                        }

                        if (attribute.location >= 0) {
                            // put leaves the position at the end of the data; rewinding makes
                            // glVertexAttribPointer read from the first float.
                            attribute.buffer.position(0);

                            // Stride 0 means tightly packed, so 8 floats with size 2 give 4
                            // vertices.
                            GLES20.glVertexAttribPointer(
                                    attribute.location,
                                    attribute.size,
                                    attribute.type,
                                    attribute.normalized,
                                    attribute.stride,
                                    attribute.buffer
                            );

                            GLES20.glEnableVertexAttribArray(attribute.location);
                        }
                    }

                    // Four vertices as a triangle strip make two triangles covering the quad, so
                    // each enabled attribute buffer must hold at least 4 times size floats.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

                    // The arrays are disabled again so they stay off for any later draw that uses
                    // the same locations.
                    for (Map.Entry<String, Attribute> entry : attributes.entrySet()) {
                        Attribute attribute = entry.getValue();
                        if (attribute.location >= 0) {
                            GLES20.glDisableVertexAttribArray(attribute.location);
                        }
                    }
                }

                // unbind texture from sampler
                {
                    // Unbinds each slot's texture from its unit; the last slot's unit is left as
                    // the active texture unit.
                    for (int i = 0; i < this.textureSlots.length; i++) {
                        TextureSlot slot = this.textureSlots[i];
                        GLES20.glActiveTexture(slot.unit + GLES20.GL_TEXTURE0);
                        GLES20.glBindTexture(slot.source.getTarget(), 0);
                    }
                }
            }
        }
    }

    /**
     * 设置指定单元的输入纹理
     */
    public final void setInputTexture(int unit, TextureSource textureSource) {
        // unit must be below textureSlots.length (1 here); a larger unit throws
        // ArrayIndexOutOfBoundsException.
        TextureSlot slot = this.textureSlots[unit];
        slot.source = textureSource;

        // The source's coordinates replace the slot's texture coordinates, so a rotated or flipped
        // TextureInfo is sampled that way.
        setAttribute(slot.coordName, 2, textureSource.getTransformedCoords());
        if (this.textureTargets[unit] != textureSource.getTarget()) {
            this.textureTargets[unit] = textureSource.getTarget();
            this.needsRelink = true;
        }
        // frameWidth and frameHeight start at 0, so the first source of non-zero size on unit 0
        // always flags a size change.
        if (unit == 0 && (this.frameWidth != textureSource.getWidth() || this.frameHeight != textureSource.getHeight()))
            this.sizeChanged = true;
    }

    public final void updateCoords(ImageRenderer renderer) {
        this.positionCoords.renderer = renderer;
        float[] srcQuad = QuadConstants.POSITION_COORDS;
        // mapPoints treats the 8 floats as 4 (x, y) pairs, so the quad corners are moved by the
        // renderer's matrix before they are copied into the position attribute.
        renderer.matrix.mapPoints(positionCoords.coords, srcQuad);
        setAttribute(this.positionCoords.attributeName, 2, this.positionCoords.coords);
    }


    /**
     * An existing attribute of the same length is overwritten in place from position 0. A
     * different length gets a new direct buffer of 4 bytes per float (8 floats need 32 bytes). An
     * unknown name creates a new Attribute. size only takes effect in that last case.
     */
    public final void setAttribute(String name, int size, float[] coords) {
        GLFilter.Attribute attribute = (GLFilter.Attribute) this.attributes.get(name);

        if (attribute != null) {
            FloatBuffer buffer;
            if (coords.length != attribute.buffer.capacity()) {
                // The buffer must be direct and in native order, because glVertexAttribPointer
                // reads floats straight from its memory.
                buffer = ByteBuffer.allocateDirect(4 * coords.length).order(ByteOrder.nativeOrder()).asFloatBuffer();
                attribute.buffer = buffer;
                attribute.buffer.put(coords);
            } else {
                attribute.buffer.position(0);
                attribute.buffer.put(coords);
            }
        } else {
            this.attributes.put(name, new GLFilter.Attribute(size, coords));
        }

    }

    /**
     * One vertex attribute: its float data in a direct buffer plus the settings passed to
     * glVertexAttribPointer; the location stays -1 until it is looked up.
     */
    protected static final class Attribute {

        public int location;
        public int size;
        public int type;
        public boolean normalized;
        public int stride;
        public FloatBuffer buffer;
        /**
         * True once the location has been looked up against the current program; release sets it
         * back to false.
         */
        public boolean bound;

        public Attribute(int size, float[] data) {
            this.location = -1;
            this.size = size;
            this.type = GLES20.GL_FLOAT;
            this.normalized = false;
            this.stride = 0;
            this.buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            this.buffer.put(data);
        }

        public final void fetchAttribLocation(int program, String name) {
            this.bound = true;
            // A negative location means the program has no active attribute of that name, and draw
            // then skips it.
            this.location = GLES20.glGetAttribLocation(program, name);
            if (this.location < 0)
                Log.w("GIFilter", "attribute " + name + " can not be found");
        }

        @Override
        public final String toString() {
            // Reads by absolute index, so the buffer's position is left as it was.
            float[] floats = new float[this.buffer.capacity()];
            for (int i = 0; i < floats.length; i++) {
                floats[i] = this.buffer.get(i);
            }

            String result = Arrays.toString(floats);
            return result;
        }
    }

    /**
     * The only constructor makes an INTEGER uniform with count 1, which is how the texture slots
     * register their samplers.
     */
    protected static final class Uniform {

        public enum UniformType {
            INTEGER,
            FLOAT,
            MATRIX
        }

        /**
         * By the casts in draw, this is an Integer or Float when count is 1 and an int[] or
         * float[] otherwise, including matrices.
         */
        public Object value;
        public int location;
        public UniformType type;
        public int count;
        public boolean bound;

        public Uniform(int value) {
            this.location = -1;
            this.type = UniformType.INTEGER;
            this.count = 1;
            this.value = value;
        }

        public final void fetchUniformLocation(int program, String name) {
            this.bound = true;
            this.location = GLES20.glGetUniformLocation(program, name);
            if (this.location < 0)
                Log.w("GIFilter", "uniform " + name + " can not be found");
        }

        @Override
        public final String toString() {
            if (value instanceof int[])
                return Arrays.toString((int[]) value);
            else if (value instanceof float[])
                return Arrays.toString((float[]) value);
            else
                return value != null ? value.toString() : "null";
        }
    }

    /**
     * An inner class because its constructor writes into the enclosing filter's uniforms map and
     * calls setAttribute.
     */
    protected final class TextureSlot {
        public TextureSource source;
        public String coordName;
        public int unit;
        public String samplerName;

        public TextureSlot(String samplerName, String coordName, int unit) {
            this.samplerName = samplerName;
            this.coordName = coordName;
            this.unit = unit;
            Uniform uniform = (Uniform) uniforms.get(samplerName);
            if (uniform != null) {
                Integer unitInt = unit;
                // An existing sampler uniform is overwritten only if its current value is an
                // Integer; any other value is left as it is.
                if (unitInt.getClass() == uniform.value.getClass())
                    uniform.value = unit;
            } else {
                uniforms.put(samplerName, new Uniform(unit));
            }

            // Starts with the default texture coordinates until setInputTexture supplies the
            // source's own.
            setAttribute(coordName, 2, QuadConstants.TEXTURE_COORDS);
        }
    }

    /**
     * 空间Buffer
     */
    protected final class QuadCoords {
        public String attributeName;
        public ImageRenderer renderer;
        public float[] coords;

        public QuadCoords(String attributeName) {
            this.attributeName = attributeName;
            // 8 floats hold the 4 (x, y) corners that updateCoords writes after mapping them
            // through the renderer's matrix.
            this.coords = new float[8];
            setAttribute(attributeName, 2, QuadConstants.POSITION_COORDS);
        }

    }
}
