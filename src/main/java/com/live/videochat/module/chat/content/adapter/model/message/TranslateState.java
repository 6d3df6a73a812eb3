package com.live.videochat.module.chat.content.adapter.model.message;

/**
 * 翻译状态
 */
public enum TranslateState {
    /** 未翻译 */
    NoTranslate,
    /** 正在翻译 */
    Translating,
    /** 翻译成功 */
    TranslateSuccess,
    /** 翻译失败 */
    TranslateFailed
}
