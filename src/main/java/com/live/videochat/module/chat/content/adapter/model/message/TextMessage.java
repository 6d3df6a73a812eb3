/*
 * Chat text message; its one constructor takes the text, so no no-argument form exists.
 */
package com.live.videochat.module.chat.content.adapter.model.message;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

/**
 * 文本消息(发送和接收)
 */
public class TextMessage extends BaseMessage {
    /** 文字内容 */
    public String text;

    public TextMessage(String text) {
        this.text = text;
    }
}
