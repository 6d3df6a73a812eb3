package com.zenralix.media.shader;

/**
 * One uniform of a linked program: its name, location and the value apply() uploads.
 */
public abstract class ShaderParam {
    public String name;
    public int location = -1;
    public Object value;

    /** Uploads value to location; the program must be in use. */
    public abstract void apply();

    public abstract void release();
}
