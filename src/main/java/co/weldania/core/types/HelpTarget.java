/*
 * Two help destinations; valueOf matching is case-sensitive, so "Contact" and "help" must match
 * exactly.
 */
package co.weldania.core.types;

public enum HelpTarget {
    Contact,
    help
}
