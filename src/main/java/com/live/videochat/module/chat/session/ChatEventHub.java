/*
 * Turns new-message events from ChatCore into chat items and pushes them to registered listeners.
 * The constructor subscribes once to the event stream and keeps only MessageAdded events in
 * private or help-service threads. It maps each message with ChatItemMapper.createItem and
 * notifies every listener in registration order, then starts translation for received text items.
 * addListener and removeListener change the same list the event loop walks.
 */
package com.live.videochat.module.chat.session;

import co.weldania.core.ChatCore;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;
import co.weldania.core.threads.ThreadType;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class ChatEventHub {

    /**
     * The event loop walks this list directly, so a listener must not add or remove listeners
     * inside onItemAdded, or the ArrayList iterator throws ConcurrentModificationException.
     */
    public List<ChatListener> listeners = new ArrayList<>();

    public ChatEventHub() {
        // Constructing a hub starts the subscription. The thread-type filter below ORs Private and
        // HelpService into one mask, so events from either kind of thread pass.
        ChatCore.events()
                .sourceOnMain()
                .filter(
                        ChatEvent.filterType(EventType.MessageAdded)
                )
                .filter(
                        ChatEvent.filterThreadType(ThreadType.Private | ThreadType.HelpService)
                )
                .subscribe(new Consumer<ChatEvent>() {
                    @Override
                    public final void accept(ChatEvent e) throws Exception {
                        if (e != null
                                && e.thread != null
                                && e.message != null) {
                            // Own messages pass only for types 10, 11 and 12, the types createItem
                            // maps to DurationMessage. An own type-0 message, for example, returns
                            // here and reaches no listener.
                            if (e.message.getSender().isMe()) {
                                boolean allowedType =
                                        e.message.getType() == 10
                                                || e.message.getType() == 11
                                                || e.message.getType() == 12;
                                if (!allowedType) {
                                    return;
                                }
                            }
                            // 新消息推送
                            BaseMessage chatItem;
                            try {
                                // createItem returns null for types it does not map, and that null
                                // is still handed to each listener.
                                chatItem = ChatItemMapper.createItem(e.message);
                            } catch (Exception ex) {
                                // An item that cannot be built is skipped so later events still arrive.
                                return;
                            }
                            for (ChatListener listener : listeners) {
                                listener.onItemAdded(e.thread, chatItem);
                            }
                            // Only received text is translated: a type-0 message from another
                            // sender maps to a TranslatedMessage with type ReceivedText.
                            // Translation starts after the listeners already hold the item.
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
     * Duplicates are kept, so a listener added twice is called twice, and each removeListener call
     * drops one entry.
     */
    public final void addListener(ChatListener l) {
        listeners.add(l);
    }

    public final void removeListener(ChatListener l) {
        listeners.remove(l);
    }
}
