/*
 * Holds three text values, primary through tertiary, as public mutable fields.
 */
package co.weldania.core.types;

public final class Details {
    public String primary;
    public String secondary;
    public String tertiary;
}
