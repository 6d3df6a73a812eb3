/*
 * Settings holder with no fields; each Profile creates one.
 */
package co.weldania.core.types;

public final class Settings2 {
}
