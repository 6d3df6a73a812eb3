/*
 * Maps each UploadResult from a ChatCore send to a chat item with ChatItemMapper.createItem. An
 * input that is not an UploadResult throws ClassCastException, and an unmapped message type yields
 * null.
 */
package com.live.videochat.module.chat.session;

import co.weldania.core.dao.Message;
import co.weldania.core.types.UploadResult;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

import io.reactivex.functions.Function;

public final class SendResultItemMapper implements Function {

    final ChatMessageSender sender;

    public SendResultItemMapper(ChatMessageSender sender) {
        this.sender = sender;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        Message message = ((UploadResult) o).message;
        BaseMessage item = ChatItemMapper.createItem(message);
        return item;
    }
}
