package com.live.videochat.module.chat.session;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans new-message events out to the registered listeners.
 */
public final class ChatEventHub {

    public List<ChatListener> listeners = new ArrayList<>();

    /**
     * Subscribes once, at construction; ChatManager builds this hub only on the first getEventHub
     * call.
     */
    public ChatEventHub() {
        co.weldania.core.b_2.f()
                .sourceOnMain()
                .a(
                        co.weldania.core.d.b_2.a(co.weldania.core.d.a_2.MessageAdded)
                )
                .a(
                        co.weldania.core.d.b_2.a(co.weldania.core.f.b_2.e | co.weldania.core.f.b_2.d)
                )
                .subscribe(new Consumer<co.weldania.core.d.b_2>() {
                    @Override
                    public final void accept(co.weldania.core.d.b_2 e) throws Exception {
                        if (e != null
                                && e.c != null
                                && e.b != null) {
                            // Messages this user sent are dropped unless they are of type 10, 11
                            // or 12.
                            if (e.b.getSender().isMe()) {
                                boolean allowedType =
                                        e.b.getType() == 10
                                                || e.b.getType() == 11
                                                || e.b.getType() == 12;
                                if (!allowedType) {
                                    return;
                                }
                            }
                            // 新消息推送
                            BaseMessage chatItem = ChatItemMapper.createItem(e.b);
                            // Listeners receive the item before translation starts, in the order
                            // they were added.
                            for (ChatListener listener : listeners) {
                                listener.onItemAdded(e.c, chatItem);
                            }
                            // Only received text is translated automatically.
                            if (chatItem instanceof TranslatedMessage
                                    && chatItem.type == MessageType.ReceivedText) {
                                final TranslatedMessage translatedItem = (TranslatedMessage) chatItem;
                                TranslationManager manager = TranslationManager.getInstance();
                                manager.startTranslate(translatedItem);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Duplicates are allowed and are then notified twice; removeListener drops one entry per call.
     */
    public final void addListener(ChatListener l) {
        listeners.add(l);
    }

    public final void removeListener(ChatListener l) {
        listeners.remove(l);
    }
}
