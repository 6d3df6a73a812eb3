package co.weldania.core;

import android.content.Context;
import android.os.Bundle;

import co.weldania.core.storage.LocalStorage;
import co.weldania.core.types.PreferenceKeys;

import java.lang.ref.WeakReference;

/**
 * The chat SDK session: the application context, the service configuration (the xmpp_*_service
 * domains) and the signed-in user's jid.
 */
public class ChatSession {

    private static final ChatSession instance = new ChatSession();

    public WeakReference<Context> contextRef;

    public Bundle config;

    private boolean currentUserNeedUpdate;

    public static ChatSession getInstance() {
        return instance;
    }

    public static Bundle getConfig() {
        return instance.config;
    }

    public void setConfig(Bundle config) {
        this.config = config;
    }

    /**
     * The signed-in user's bare jid as the authentication stored it, or null.
     */
    public String getCurrentUserJid() {
        return LocalStorage.shared().preferences().getString(PreferenceKeys.currentUserIdKey, null);
    }

    /**
     * Marks the current user's profile (e.g. its balance after a call) as stale.
     */
    public void setCurrentUserNeedUpdate(boolean currentUserNeedUpdate) {
        this.currentUserNeedUpdate = currentUserNeedUpdate;
    }
}
