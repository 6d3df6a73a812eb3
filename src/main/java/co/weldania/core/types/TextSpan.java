/*
 * Text string with start and end integers, both -1 until assigned.
 */
package co.weldania.core.types;

public final class TextSpan{
    public int start = -1;
    public int end = -1;
    public String text;
}
