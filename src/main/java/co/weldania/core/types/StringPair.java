/*
 * Mutable pair of strings, first and second, filled by the constructor.
 */
package co.weldania.core.types;

public final class StringPair {
    public String first;
    public String second;

    public StringPair(String f, String s) {
        first = f;
        second = s;
    }
}
