/*
 * Runnable that sets a message's translated text to its original text followed by a fixed English
 * sentence, then reports TranslateSuccess, which persists the linked chat message when one exists.
 * It calls no translate API and does not set the chat message's translate text.
 */
package com.live.videochat.module.chat.session;

import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;

final class TranslationManager$1 implements Runnable {
    final TranslatedMessage message;
    final TranslationManager manager;

    TranslationManager$1(TranslationManager translationManager, TranslatedMessage translatedMessage) {
        this.manager = translationManager;
        this.message = translatedMessage;
    }

    @Override
    public final void run() {
        this.message.translatedText = String.format("%s has been translated.", this.message.originalText);
        TranslationManager.notifyTranslateResult(this.message, TranslateState.TranslateSuccess);
    }
}
