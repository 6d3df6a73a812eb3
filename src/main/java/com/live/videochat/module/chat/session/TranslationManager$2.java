/*
 * Success consumer for the translate request made in TranslationManager.startTranslate. A null
 * response or a status other than 1 reports TranslateFailed. Otherwise the translated text is
 * copied to both the message and its chat message before TranslateSuccess is reported, so the DAO
 * update inside notifyTranslateResult saves the new text.
 */
package com.live.videochat.module.chat.session;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;

import io.reactivex.functions.Consumer;

final class TranslationManager$2 implements Consumer {
    final TranslatedMessage message;
    final TranslationManager manager;

    TranslationManager$2(TranslationManager translationManager, TranslatedMessage translatedMessage) {
        this.manager = translationManager;
        this.message = translatedMessage;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        VCProto.TranslateResponse translateResponse = (VCProto.TranslateResponse) obj;
        if (translateResponse == null || translateResponse.status != 1) {
            TranslationManager.notifyTranslateResult(this.message, TranslateState.TranslateFailed);
            return;
        }
        this.message.translatedText = translateResponse.translatedText;
        this.message.chatMessage.setTranslateText_sns(translateResponse.translatedText);
        TranslationManager.notifyTranslateResult(this.message, TranslateState.TranslateSuccess);
    }
}
