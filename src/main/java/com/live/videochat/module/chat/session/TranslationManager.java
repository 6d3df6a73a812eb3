/*
 * Lazily created singleton that keeps a translate-on flag in step with the "is_open_translate"
 * preference and drives message translation. startTranslate sends the message's original text to
 * the API, and TranslationManager$2 or TranslationManager$3 sets the final state. Each state
 * change goes through notifyTranslateResult, which tells the listeners and updates the database.
 * While the flag is off, startTranslate leaves the message untouched.
 */
package com.live.videochat.module.chat.session;

import android.content.SharedPreferences;
import android.text.TextUtils;

import co.weldania.core.dao.DaoCore;

import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.support.rx.RxUtils;

public class TranslationManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile TranslationManager instance = null;
    boolean translateEnabled;
    boolean translating;

    private TranslationManager() {
        this.translating = false;
        // The instance registers itself as a preference listener, so the flag read below is
        // refreshed on later changes.
        AppPreferences.getInstance().registerOnSharedPreferenceChangeListener(this);
        this.translateEnabled = AppPreferences.getInstance().getBooleanDefault("is_open_translate");
    }

    public static TranslationManager getInstance() {
        if (instance == null) {
            synchronized (TranslationManager.class) {
                if (instance == null) {
                    instance = new TranslationManager();
                }
            }
        }
        return instance;
    }

    /**
     * While translation is on, marks the message Translating and asks the API for its text in the
     * device language; TranslationManager$2 takes the answer, TranslationManager$3 an error.
     */
    public void startTranslate(TranslatedMessage message) {
        if (!translateEnabled) {
            return;
        }
        notifyTranslateResult(message, TranslateState.Translating);
        RxUtils.subscribe(ApiProvider.requestTranslate(RequestParams.create().put("sourceText", message.originalText)),
                new TranslationManager$2(this, message), new TranslationManager$3(this, message));
    }

    /* Stores the new state, notifies the listeners and persists the message. */
    static void notifyTranslateResult(TranslatedMessage translatedMessage, TranslateState translateState) {
        translatedMessage.translateState = translateState;
        // Listeners are told before the DAO update, so they see the new state before it is
        // persisted.
        for (ChatListener listener : ChatManager.getInstance().getEventHub().listeners) {
            listener.onItemUpdated(translatedMessage);
        }
        if (translatedMessage.chatMessage != null) {
            DaoCore.daoSession.getMessageDao().update(translatedMessage.chatMessage);
        }
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (TextUtils.equals(str, "is_open_translate")) {
            // Reads with a default of false and reports "on" or "off" only when this key changes;
            // other keys are ignored.
            this.translateEnabled = sharedPreferences.getBoolean(str, false);
            EventTracker.reportTranslateUse(this.translateEnabled ? "on" : "off");
        }
    }
}
