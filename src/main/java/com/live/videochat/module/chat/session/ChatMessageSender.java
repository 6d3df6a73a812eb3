/*
 * Media sends first copy the file through ChatManager's shared MediaCache and pass the two
 * returned paths to the send call. Resend variants take an existing item and pass its stored
 * message's entity ID as the last argument, where first sends pass null. Those items must
 * therefore carry a non-null chatMessage.
 */
package com.live.videochat.module.chat.session;

import co.weldania.core.ChatCore;
import co.weldania.core.DaoHelper;
import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VideoMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VoiceMessage;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.module.messages.conversation.model.ChatSession;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;

/**
 * Each method starts a send through ChatCore.threadManager() and turns the result into a chat
 * item with SendResultItemMapper.
 */
public final class ChatMessageSender {

    /**
     * Falls back to ChatCore.getCore().loadUserFromJid when DaoHelper.getUser returns null, then
     * creates a thread with an empty name and this receiver alone.
     */
    public static Single<Thread> findOrCreateThread(String receiverId) {

        DaoHelper.startSession();
        User receiver = DaoHelper.getUser(receiverId);
        if (receiver == null) {
            receiver = ChatCore.getCore().loadUserFromJid(receiverId);
        }

        // If both lookups fail, receiver is null and still goes into the single-member list as is.
        return ChatCore.threadManager().createThread("", Collections.singletonList(receiver));
    }

    public final Observable<BaseMessage> sendTextMessage(final Thread thread,
                                                         TranslatedMessage textMessage) {
        // Re-sends the item's originalText. textMessage.chatMessage must be non-null because its
        // entity ID is read here.
        Observable<BaseMessage> o = ChatCore.threadManager()
                .sendMessageWithText(textMessage.originalText, thread, textMessage.chatMessage.getEntityID())
                .map(new SendResultItemMapper(this));
        return o;
    }

    public final Observable<BaseMessage> sendText(final Thread thread,
                                                  final String text) {
        // A first send passes null as the message ID.
        Observable<BaseMessage> o = ChatCore.threadManager()
                .sendMessageWithText(text, thread, null)
                .map(new SendResultItemMapper(this));
        return o;
    }

    // 发送图片
    public final Observable<BaseMessage> sendImageFromPath(final ChatSession chatSession,
                                                           String originalPath) {
        // saveImage must return at least two entries; result[0] and result[1] fill the first two
        // arguments in that order.
        String[] result = ChatManager.getInstance().getMediaPathHelper().saveImage(originalPath);
        Observable<BaseMessage> o = ChatCore.threadManager()
                .sendMessageWithImage(result[0], result[1], chatSession.thread, null, null)
                .map(new SendResultItemMapper(this));
        return o;
    }

    public final Observable<BaseMessage> sendImageMessage(final ChatSession chatSession,
                                                          final VideoMessage message) {
        // Copies from the item's content, which ChatItemMapper sets from the stored message's
        // resource path.
        String[] result = ChatManager.getInstance().getMediaPathHelper().saveImage(message.content);
        Observable<BaseMessage> observable = ChatCore.threadManager()
                .sendMessageWithImage(result[0], result[1], chatSession.thread, null, message.chatMessage.getEntityID())
                .map(new SendResultItemMapper(this));
        return observable;
    }

    public final Observable<BaseMessage> sendVideoMessage(final ChatSession chatSession,
                                                          final String originalPath) {
        // Follows the same two-path contract as images, but through saveVideo and
        // sendMessageWithVideo.
        String[] result = ChatManager.getInstance().getMediaPathHelper().saveVideo(originalPath);
        Observable<BaseMessage> o = ChatCore.threadManager()
                .sendMessageWithVideo(result[0], result[1], chatSession.thread, null, null)
                .map(new SendResultItemMapper(this));
        return o;
    }

    public final Observable<BaseMessage> sendAudioMessage(final ChatSession chatSession,
                                                          final String audioFilePath, final long time) {
        // Audio is sent straight from the given path without a MediaCache copy, and time is passed
        // through unchanged.
        Observable<BaseMessage> o = ChatCore.threadManager()
                .sendMessageWithRecord(audioFilePath, time, chatSession.thread, null, null)
                .map(new SendResultItemMapper(this));
        return o;
    }

    public final Observable<BaseMessage> resendAudioItem(final ChatSession chatSession,
                                                         final VoiceMessage audioItem) {
        // startTime is used as the time argument because ChatItemMapper fills it from the
        // audio-length key, and content supplies the file path.
        Observable<BaseMessage> o = ChatCore.threadManager()
                .sendMessageWithRecord(audioItem.content, audioItem.startTime, chatSession.thread, null, audioItem.chatMessage.getEntityID())
                .map(new SendResultItemMapper(this));
        return o;
    }

    public final Observable<BaseMessage> sendStickerMessage(final ChatSession chatSession,
                                                            final String name,
                                                            final String resId,
                                                            final String url) {
        // The core call takes url, resId and name in that order, the reverse of this method's
        // parameters, so keep this order when editing.
        Observable<BaseMessage> o = ChatCore.threadManager()
                .sendMessageWithSticker(url, resId, name, chatSession.thread, null)
                .map(new SendResultItemMapper(this));
        return o;
    }

    public final Observable<BaseMessage> resendStickerItem(final ChatSession chatSession,
                                                           final ContactMessage stickerItem) {
        // Passes the fields ChatItemMapper filled from sticker-url, res-id and text, in the url,
        // resId and name positions that sendStickerMessage uses.
        Observable<BaseMessage> o = ChatCore.threadManager()
                .sendMessageWithSticker(
                        stickerItem.phone,
                        stickerItem.name,
                        stickerItem.avatarUrl,
                        chatSession.thread,
                        stickerItem.chatMessage.getEntityID()
                )
                .map(new SendResultItemMapper(this));
        return o;
    }

    public final Observable<BaseMessage> sendGiftMessage(ChatSession chatSession,
                                                         final VCProto.VPBProp vpbProp) {
        // The first argument is the boolean that LiveUtils.isStatusSuccess derives from the prop's
        // obtainMethod. The last argument is null, as in the other first sends.
        Observable<BaseMessage> observable = ChatCore.threadManager()
                .sendMessageWithGift(
                        LiveUtils.isStatusSuccess(vpbProp.obtainMethod),
                        vpbProp.id,
                        vpbProp.gemsPrice,
                        chatSession.thread,
                        null
                )
                .map(new SendResultItemMapper(this));
        return observable;
    }
}
