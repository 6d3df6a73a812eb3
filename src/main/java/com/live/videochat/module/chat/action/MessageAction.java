/*
 * Base for popup menu actions. Each action holds a payload string, exposed through getPayload, and
 * implements execute against a chat session and a message.
 */
package com.live.videochat.module.chat.action;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.messages.conversation.model.ChatSession;

public abstract class MessageAction {
    protected String payload = null;

    public MessageAction(String payload) {
        this.payload = payload;
    }

    public final String getPayload() {
        return payload;
    }

    public abstract void execute(ChatSession session, BaseMessage message);

}
