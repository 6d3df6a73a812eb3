/*
 * Mutable string key/value pair, filled by the constructor and publicly writable.
 */
package co.weldania.core.types;

public final class KeyValue {
    public String key;
    public String value;

    public KeyValue(String k, String v) {
        key = k;
        value = v;
    }
}
