/*
 * Error consumer for the translate request: any error, whatever its type, marks the message
 * TranslateFailed and notifies listeners. The error object itself is neither logged nor rethrown.
 */
package com.live.videochat.module.chat.session;

import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;

import io.reactivex.functions.Consumer;

final class TranslationManager$3 implements Consumer {
    final TranslatedMessage message;
    final TranslationManager manager;

    TranslationManager$3(TranslationManager translationManager, TranslatedMessage translatedMessage) {
        this.manager = translationManager;
        this.message = translatedMessage;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        TranslationManager.notifyTranslateResult(this.message, TranslateState.TranslateFailed);
    }
}
