/*
 * Process-wide holder for the chat module's shared helpers and for two chat sessions that callers
 * assign. Each helper is created on the first call to its getter and reused after that. The
 * session fields let callers test, by entity ID, whether a thread or a message belongs to the
 * primary or the secondary chat.
 */
package com.live.videochat.module.chat.session;

import android.text.TextUtils;

import co.weldania.core.dao.Thread;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.session.voice.VoiceRecorder;
import com.live.videochat.module.chat.media.MediaCache;
import com.live.videochat.module.chat.media.play.VoicePlayer;
import com.live.videochat.module.messages.conversation.model.ChatSession;

public class ChatManager {

    private static ChatManager instance;

    public boolean enabled = true;

    /**
     * The method is synchronized, so the first call creates the single instance and every later
     * call returns that same object.
     */
    public synchronized static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    // 历史消息加载
    private ThreadMessageLoader messageLoader;

    public final ThreadMessageLoader getMessageLoader() {
        if (messageLoader == null) {
            messageLoader = new ThreadMessageLoader();
        }
        return messageLoader;
    }

    // 消息发送
    private ChatMessageSender messageSender;

    public final ChatMessageSender getMessageSender() {
        if (messageSender == null) {
            messageSender = new ChatMessageSender();
        }
        return messageSender;
    }

    // 事件总线
    private ChatEventHub eventHub;

    /**
     * Creating the hub starts its event subscription, so new-message events reach listeners only
     * after this getter is first called.
     */
    public final ChatEventHub getEventHub() {
        if (eventHub == null) {
            eventHub = new ChatEventHub();
        }
        return eventHub;
    }

    private VoiceRecorder voiceRecorder;

    public final VoiceRecorder getVoiceRecorder() {
        if (voiceRecorder == null) {
            voiceRecorder = new VoiceRecorder();
        }
        return voiceRecorder;
    }

    private VoicePlayer voicePlayer;

    public final VoicePlayer getVoicePlayer() {
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer();
        }
        return voicePlayer;
    }

    // 媒体文件路径
    private MediaCache mediaPathHelper;

    public final MediaCache getMediaPathHelper() {
        if (mediaPathHelper == null) {
            mediaPathHelper = new MediaCache();
        }
        return mediaPathHelper;
    }

    public ChatSession primaryChat;

    public ChatSession secondaryChat;

    /**
     * Forgets the chat screen's session before a screen loads its own thread.
     */
    public final synchronized void reset() {
        // Only the primary session is cleared; secondaryChat keeps its value.
        primaryChat = null;
    }

    public final synchronized boolean isPrimaryThread(Thread thread) {
        // Matches by entity ID with TextUtils.equals, which also counts two null IDs as equal. A
        // null thread or a missing session gives false.
        return thread != null
                && primaryChat != null
                && primaryChat.thread != null
                && TextUtils.equals(thread.getEntityID(), primaryChat.thread.getEntityID());
    }

    public final synchronized boolean isSecondaryItem(BaseMessage item) {
        // The thread is looked up through the item's stored message, so an item without a backing
        // message is never secondary.
        return item != null
                && item.chatMessage != null
                && isSecondaryThread(item.chatMessage.getThread());
    }

    public final synchronized boolean isSecondaryThread(Thread thread) {
        return thread != null
                && secondaryChat != null
                && secondaryChat.thread != null
                && TextUtils.equals(thread.getEntityID(), secondaryChat.thread.getEntityID());
    }
}
