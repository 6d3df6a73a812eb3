/*
 * Exposes the current-user-id key string through a static field that is not final.
 */
package co.weldania.core.types;

public final class PreferenceKeys {
    public static String currentUserIdKey = "auth-current-user-id";
}
