/*
 * Converts stored ChatCore messages into the adapter's chat item models and writes item changes
 * back to the database. createItem picks a model class from the numeric message type, and bindItem
 * fills it from the message's fields and key-value data. saveItem copies the read, played,
 * translation and media-path fields from an item onto its backing message and updates it through
 * the message DAO. markThreadRead and saveItemAsync wrap DAO work in an Observable that only
 * completes and hand it to RxUtils.execute.
 */
package com.live.videochat.module.chat.session;

import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.Thread;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.MediaMessage;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.SendStatus;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.module.chat.content.adapter.model.message.DurationMessage;
import com.live.videochat.module.chat.content.adapter.model.message.PictureMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VideoMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VoiceMessage;

import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

public final class ChatItemMapper {

    /**
     * Returns null for a null message and for any type other than 0, 2, 3, 4, 6, 10, 11, 12 and
     * 13, without binding. For example, type 5 leaves item null and returns at once.
     */
    public static BaseMessage createItem(Message message) {
        BaseMessage item = null;
        if (message != null) {
            if (message.getType() == 0) {
                item = new TranslatedMessage();
            } else if (message.getType() == 6) {
                item = new ContactMessage();
            } else if (message.getType() == 3) {
                item = new VoiceMessage();
            } else if (message.getType() == 2) {
                item = new VideoMessage();
            } else if (message.getType() == 4) {
                item = new PictureMessage();
            } else if (message.getType() == 10
                    || message.getType() == 11
                    || message.getType() == 12) {
                item = new DurationMessage();
            } else if (message.getType() == 13) {
                item = new TranslatableMessage();
            } else {
                return item;
            }
            bindItem(message, item);
        }
        return item;
    }

    private static BaseMessage bindItem(Message message, BaseMessage item) {
        // When the sender is null nothing is set, and createItem returns the bare new instance
        // with default fields.
        if (message != null
                && message.getSender() != null) {
            boolean isMine = message.getSender().isMe();
            if (message.getType() == 0) {
                TranslatedMessage textMessage = (TranslatedMessage) item;
                textMessage.type = isMine ? MessageType.SentText : MessageType.ReceivedText;
                textMessage.originalText = (String) message.valueForKey("text");
                textMessage.translatedText = message.getTranslateText_sns();
                // A non-empty stored translation sets TranslateSuccess, and a null or empty one
                // sets NoTranslate.
                if (CollectionUtils.isNotEmpty(textMessage.translatedText)) {
                    textMessage.translateState = TranslateState.TranslateSuccess;
                } else {
                    textMessage.translateState = TranslateState.NoTranslate;
                }
            } else if (message.getType() == 6) {
                // sticker
                ContactMessage contactMessage = (ContactMessage) item;
                // resendStickerItem in ChatMessageSender passes phone, name and avatarUrl back in
                // that order, so these three keys must stay paired with these fields.
                contactMessage.phone = (String) message.valueForKey("sticker-url");
                contactMessage.name = (String) message.valueForKey("res-id");
                contactMessage.type = isMine ? MessageType.SentSticker : MessageType.ReceivedSticker;
                contactMessage.avatarUrl = (String) message.valueForKey("text");
            } else if (message.getType() == 3) {
                VoiceMessage imageMessage = (VoiceMessage) item;
                imageMessage.type = isMine ? MessageType.SentVoice : MessageType.ReceivedVoice;
                // Long.parseLong throws NumberFormatException when audio-length is missing or not
                // numeric, and the exception propagates out of createItem. resendAudioItem later
                // sends startTime as its time argument.
                imageMessage.startTime = Long.parseLong((String) message.valueForKey("audio-length"));
                imageMessage.isPlaying = false;
                imageMessage.content = message.getResourcesPath();
                // String concatenation turns an absent value into the text "null", not a Java
                // null, so fileName is never null here.
                imageMessage.fileName = "" + message.valueForKey("audio-url");
            } else if (message.getType() == 2) {
                VideoMessage imageMessage = (VideoMessage) item;
                imageMessage.type = isMine ? MessageType.SentPicture : MessageType.ReceivedPicture;
                imageMessage.localPath = message.getThumbnailResourcesPath();
                imageMessage.remoteUrl = "" + message.valueForKey("thumbnail-url");
                // content holds the local resource path, which sendImageMessage later copies
                // through MediaCache when it re-sends the item.
                imageMessage.content = message.getResourcesPath();
                imageMessage.fileName = "" + message.valueForKey("image-url");
            } else if (message.getType() == 4) {
                PictureMessage shortVideoMessgae = (PictureMessage) item;

                shortVideoMessgae.type = isMine ? MessageType.SentShortVideo : MessageType.ReceivedShortVideo;
                shortVideoMessgae.localPath = message.getThumbnailResourcesPath();
                shortVideoMessgae.remoteUrl = "" + message.valueForKey("thumbnail-url");
                shortVideoMessgae.content = message.getResourcesPath();
                shortVideoMessgae.fileName = "" + message.valueForKey("video-url");
                shortVideoMessgae.thumbUrl = "" + message.valueForKey("check-sum");
                // An absent price gives width 0. A present value must parse as an int: "3" gives
                // 3, while "3.5" throws NumberFormatException.
                shortVideoMessgae.width = message.valueForKey("price") == null ? 0 : Integer.parseInt(message.valueForKey("price").toString());
                // Only an is-public value that parses to exactly 1 gives true; an absent value or
                // any other integer gives false.
                shortVideoMessgae.isOriginal = message.valueForKey("is-public") == null ? false : Integer.parseInt(message.valueForKey("is-public").toString()) == 1 ? true : false;
                // An absent anchorjid becomes the string "null" through concatenation.
                shortVideoMessgae.localPath2 = message.valueForKey("anchorjid") + "";
            } else if (message.getType() == 10
                    || message.getType() == 11
                    || message.getType() == 12) {
                DurationMessage durationMessage = (DurationMessage) item;
                durationMessage.type = isMine ? MessageType.SentVideoCall : MessageType.ReceivedVideoCall;
                // The three types share one model and differ only in duration: 10 gives 0, 11
                // gives 1 and 12 gives 2. Only type 10 reads a start time.
                if (message.getType() == 10) {
                    durationMessage.duration = 0;
                    try {
                        String text = message.getText();
                        // Empty text keeps the default startTime, and text that fails to parse,
                        // such as "abc", sets it to 0.
                        if (CollectionUtils.isNotEmpty(text)) {
                            durationMessage.startTime = Long.parseLong(text);
                        }
                    } catch (Exception ignore) {
                        durationMessage.startTime = 0L;
                    }
                } else if (message.getType() == 11) {
                    durationMessage.duration = 1;
                } else if (message.getType() == 12) {
                    durationMessage.duration = 2;
                }
            } else if (message.getType() == 13) {
                TranslatableMessage translatableMessage = (TranslatableMessage) item;
                translatableMessage.title = (String) message.valueForKey("gift-id");
                // The gift price and the gift-vip flag are read only for own messages; received
                // gifts get 0 and false.
                translatableMessage.duration = isMine ? (Integer) message.valueForKey("gift-price") : 0;
                translatableMessage.isDownloaded = isMine ? (Boolean) message.valueForKey("gift-vip") : false;
                translatableMessage.type = isMine ? MessageType.SentGift : MessageType.ReceivedGift;
            } else {
                // createItem returns early for every type not listed above, so only the listed
                // types reach bindItem.
                throw new IllegalArgumentException();
            }
            item.messageId = message.getEntityID();
            item.chatMessage = message;
            // Creation and update times both start from the message date's millisecond value.
            item.createTime = message.getDate().getMillis();
            item.updateTime = message.getDate().getMillis();

            SendStatus status = SendStatus.Nil;
            // Own messages map status 1 to Sending, 2 to SendSuccess and 3 to SendFailed, and any
            // other value stays Nil. Received messages are always ReceiveSuccess, whatever their
            // status.
            if (isMine) {
                if (message != null) {
                    switch (message.getStatus()) {
                        case 2:
                            status = SendStatus.SendSuccess;
                            break;
                        case 1:
                            status = SendStatus.Sending;
                            break;
                        case 3:
                            status = SendStatus.SendFailed;
                            break;
                    }
                }
            } else {
                status = SendStatus.ReceiveSuccess;
            }
            item.sendStatus = status;

            // The flags are cross-mapped: isTimeShown holds wasRead and isRead holds
            // wasPlayed_sns. saveItem writes them back the same way, so both sides must change
            // together.
            item.isTimeShown = message.wasRead();
            item.isRead = message.wasPlayed_sns();
        }
        return item;
    }

    public static void saveItem(BaseMessage item) {
        Message message = item.chatMessage;
        // An item without a backing message is ignored: nothing is copied and no DAO update runs.
        if (message != null) {
            message.setIsRead(item.isTimeShown);
            message.setIsPlayed_sns(item.isRead);
            if (item instanceof TranslatedMessage) {
                message.setTranslateText_sns(((TranslatedMessage) item).translatedText);
            }
            // This mirrors bindItem, which fills content from the resource path and localPath from
            // the thumbnail path.
            if (item instanceof MediaMessage) {
                message.setResourcesPath(((MediaMessage) item).content);
                message.setThumbnailResourcesPath(((MediaMessage) item).localPath);
            }
        }
        if (message != null) {
            DaoCore.daoSession.getMessageDao().update(message);
        }
    }

    public static void markThreadRead(final Thread thread) {
        // Nothing is emitted, only completion. Because Observable.create defers its body, the DAO
        // call runs only when the Observable is subscribed, which is left to RxUtils.execute.
        Observable<Void> call = Observable.create(new ObservableOnSubscribe<Void>() {

            @Override
            public final void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                DaoCore.markThreadAsRead(thread);
                emitter.onComplete();
            }
        });
        RxUtils.execute(call);
    }

    public static void saveItemAsync(final BaseMessage item) {
        // The item is captured by reference, so the save writes whatever values its fields hold
        // when the deferred body runs.
        Observable<BaseMessage> call = Observable.create(new ObservableOnSubscribe<BaseMessage>() {
            @Override
            public final void subscribe(ObservableEmitter<BaseMessage> emitter) throws Exception {
                saveItem(item);
                emitter.onComplete();
            }
        });
        RxUtils.execute(call);
    }
}
