/*
 * One shared instance holds a weak context reference that backs the default SharedPreferences.
 * preferences() reads that reference on every call, so contextRef has to be set before the first
 * call.
 */
package co.weldania.core.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

/**
 * The chat SDK's preferences; App sets the context at start-up.
 */
public class LocalStorage {

    private static final LocalStorage instance = new LocalStorage();

    public WeakReference<Context> contextRef;

    public static LocalStorage shared() {
        return instance;
    }

    public SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(contextRef.get());
    }
}
