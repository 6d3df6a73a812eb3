/*
 * Integer start/end pair; the -1 field defaults are always overwritten by the constructor.
 */
package co.weldania.core.types;

public final class Range {
    public int start = -1;
    public int end = -1;

    public Range(int s, int e) {
        start = s;
        end = e;
    }
}
