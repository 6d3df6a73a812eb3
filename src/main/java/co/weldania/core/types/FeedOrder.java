/*
 * Enumerates two feed orderings, featured and newest, with lowercase constant names.
 */
package co.weldania.core.types;

public enum FeedOrder {
    featured,
    newest
}
