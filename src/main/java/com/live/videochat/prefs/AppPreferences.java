/*
 * Wraps the app's default SharedPreferences in one process-wide instance that init creates. There
 * are two kinds of reads. One takes the caller's fallback; the other takes the fallback stored
 * under the key in a map that a ConfigDefaults.DefaultsFiller fills once at construction. Writes
 * go through apply. The put*2 variants, and mark through them, then pass a new PreferenceKey to
 * each registered KeyChangeCallback on the writing thread.
 */
package com.live.videochat.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's settings store. The *Default reads fall back to the defaults of ConfigDefaults; the
 * put*2 writes tell the registered KeyChangeCallbacks, the plain put* writes do not.
 */
public final class AppPreferences {

    /**
     * Null until init runs. Each init replaces it, and getInstance returns whatever the last init
     * stored.
     */
    private static AppPreferences instance;

    private final SharedPreferences preferences;
    private final Map<String, Object> defaults = new HashMap<>();
    /**
     * Copy-on-write lets a callback add or remove callbacks while notifyKeyChanged is iterating,
     * without a ConcurrentModificationException.
     */
    private final List<KeyChangeCallback> callbacks = new CopyOnWriteArrayList<>();

    private AppPreferences(Context context, ConfigDefaults.DefaultsFiller filler) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        filler.fill(defaults);
    }

    public static void init(Context context, ConfigDefaults.DefaultsFiller filler) {
        // Holds the application context rather than the caller's context, so the instance outlives
        // any single activity without keeping it alive.
        instance = new AppPreferences(context.getApplicationContext(), filler);
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBooleanDefault(String key) {
        // The key must be in defaults with a boxed Boolean. A missing key gives null, whose
        // unboxing throws NullPointerException, and a value of another type throws
        // ClassCastException. The next three reads follow the same rule with Integer, Long and
        // String, except that a missing String default just yields null.
        return preferences.getBoolean(key, (Boolean) defaults.get(key));
    }

    public int getIntDefault(String key) {
        return preferences.getInt(key, (Integer) defaults.get(key));
    }

    public long getLongDefault(String key) {
        return preferences.getLong(key, (Long) defaults.get(key));
    }

    public String getStringDefault(String key) {
        return preferences.getString(key, (String) defaults.get(key));
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
        // apply updates the in-memory values before it returns, so a callback that reads the key
        // sees the new value while the disk write is still pending.
        notifyKeyChanged(key);
    }

    public void putInt2(String key, int value) {
        putInt(key, value);
        notifyKeyChanged(key);
    }

    public void putLong2(String key, long value) {
        preferences.edit().putLong(key, value).apply();
        notifyKeyChanged(key);
    }

    public void putString2(String key, String value) {
        preferences.edit().putString(key, value).apply();
        notifyKeyChanged(key);
    }

    /**
     * Sets a flag that stays true.
     */
    public void mark(String key) {
        putBoolean2(key, true);
    }

    public void addChangeListener(KeyChangeCallback callback) {
        callbacks.add(callback);
    }

    public void removeChangeListener(KeyChangeCallback callback) {
        callbacks.remove(callback);
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Registers directly with SharedPreferences, which also reports plain put* writes. It
        // holds listeners weakly, so the caller must keep its own reference.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    private void notifyKeyChanged(String key) {
        // A fresh key object is made for each notification, so callbacks can tell keys apart only
        // through matches.
        PreferenceKey<?> preferenceKey = new PreferenceKey<>(key);
        for (KeyChangeCallback callback : callbacks) {
            callback.onKeyChanged(preferenceKey);
        }
    }

    public interface KeyChangeCallback {
        void onKeyChanged(PreferenceKey<?> key);
    }

    /**
     * Names a changed setting whose value is of type T.
     */
    public static final class PreferenceKey<T> {
        private final String name;

        PreferenceKey(String name) {
            this.name = name;
        }

        public boolean matches(String key) {
            // Exact, case-sensitive comparison. A null key gives false.
            return name.equals(key);
        }
    }
}
