package com.live.videochat.module.chat.content.adapter.model.message;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

/**
 * 已翻译的文字消息
 */
public class TranslatedMessage extends BaseMessage {
    /** 原始文字消息 */
    public String originalText = null;
    /** 已翻译或正在翻译的文字消息 */
    public String translatedText = null;
    /** 默认为未翻译状态 */
    public TranslateState translateState = TranslateState.NoTranslate;
}
