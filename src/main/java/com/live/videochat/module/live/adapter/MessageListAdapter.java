/*
 * Sets up the message list for the live screen by mapping each message class to two view binders
 * and choosing one per item. Each register call links a class to its pair, and a class linker
 * inspects the message type at bind time. For each of the three classes, one specific type picks
 * the first binder and every other type falls to the second.
 */
package com.live.videochat.module.live.adapter;

import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.live.view.ChatMessageAdapter;
import com.live.videochat.module.live.view.TranslateMessageAdapter;
import com.live.videochat.ui.widgets.recycler.adapter.BinderClassLinker;
import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;

import java.util.ArrayList;

public final class MessageListAdapter extends BaseItemAdapter {
  public static MessageListAdapter create() {
    return new MessageListAdapter();
  }

  public MessageListAdapter() {
    // Starts with an empty item list; items are added through the base adapter.
    super(new ArrayList<>());
    register(TranslatedMessage.class)
        .to(new ChatMessageAdapter(), new TranslateMessageAdapter())
        .withClassLinker(new BinderClassLinker() {
          @Override public Class getBinderClass(Object data) {
            TranslatedMessage message = (TranslatedMessage) data;
            // SentText uses ChatMessageAdapter; any other type, including unknown ones, uses
            // TranslateMessageAdapter.
            if (message.type == MessageType.SentText) {
              return ChatMessageAdapter.class;
            } else {
              return TranslateMessageAdapter.class;
            }
          }
        });

    register(TranslatableMessage.class)
        .to(new SentGiftDelegate(), new ReceivedGiftDelegate())
        .withClassLinker(new BinderClassLinker() {
          @Override public Class getBinderClass(Object data) {
            TranslatableMessage message = (TranslatableMessage) data;
            // Only SentGift goes to SentGiftDelegate; every other type is drawn by
            // ReceivedGiftDelegate.
            if (message.type == MessageType.SentGift) {
              return SentGiftDelegate.class;
            } else {
              return ReceivedGiftDelegate.class;
            }
          }
        });

    register(ContactMessage.class)
        .to(new SentStickerDelegate(), new SentTextDelegate())
        .withClassLinker(new BinderClassLinker() {
          @Override public Class getBinderClass(Object data) {
            ContactMessage message = (ContactMessage) data;
            // Only SentSticker goes to SentStickerDelegate; every other type uses
            // SentTextDelegate.
            if (message.type == MessageType.SentSticker) {
              return SentStickerDelegate.class;
            } else {
              return SentTextDelegate.class;
            }
          }
        });

  }
}
