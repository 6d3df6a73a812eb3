/*
 * Wraps a single mutable text string in a public field.
 */
package co.weldania.core.types;

public final class Label {
    public String text;
}
