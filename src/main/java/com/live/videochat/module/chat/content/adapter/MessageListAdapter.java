/*
 * Feeds the chat's RecyclerView by mapping each message model class to the binder that draws it.
 * It also wraps the shared item list with edit methods that send the matching change notice. Two
 * classes have a single binder each. Every other class gets a pair of binders plus a linker that
 * picks one by the message's type field, so one model class can render as two different row
 * layouts. The same ChatItemListener is handed to every paired binder, so taps, long presses and
 * retries from those rows all reach one handler.
 */
package com.live.videochat.module.chat.content.adapter;

import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.hint.HintMessageBinder;
import com.live.videochat.module.chat.content.adapter.gift.ReceivedGiftBinder;
import com.live.videochat.module.chat.content.adapter.gift.SentGiftBinder;
import com.live.videochat.module.chat.content.adapter.divider.DividerAdapter;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.module.chat.content.adapter.model.message.DurationMessage;
import com.live.videochat.module.chat.content.adapter.model.message.PictureMessage;
import com.live.videochat.module.chat.content.adapter.model.message.SimpleMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TextMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VideoMessage;
import com.live.videochat.module.chat.content.adapter.model.message.VoiceMessage;
import com.live.videochat.module.chat.content.adapter.picture.AvatarMessageAdapter;
import com.live.videochat.module.chat.content.adapter.picture.ImageMessageAdapter;
import com.live.videochat.module.chat.content.adapter.file.FileAvatarAdapter;
import com.live.videochat.module.chat.content.adapter.file.FileSimpleAdapter;
import com.live.videochat.module.chat.content.adapter.text.TextAvatarAdapter;
import com.live.videochat.module.chat.content.adapter.text.TextSimpleAdapter;
import com.live.videochat.module.chat.content.adapter.image.ImageAvatarAdapter;
import com.live.videochat.module.chat.content.adapter.image.ImageSimpleAdapter;
import com.live.videochat.module.chat.content.adapter.status.StatusMessageAdapter;
import com.live.videochat.module.chat.content.adapter.voice.ReceiveVoiceMessageAdapter;
import com.live.videochat.module.chat.content.adapter.voice.SendVoiceMessageAdapter;
import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MessageListAdapter extends BaseItemAdapter {

    public MessageListAdapter(ChatItemListener onItemClickListener) {
        // Starts with an empty list, so rows appear only after setMessages or addMessage.
        super(new ArrayList<>());

        // These two binders are built without the listener, so their rows cannot report through
        // it.
        register(TextMessage.class, new HintMessageBinder());
        register(SimpleMessage.class, new DividerAdapter());
        register(TranslatedMessage.class)
                .to(new TextAvatarAdapter(onItemClickListener)
                        , new TextSimpleAdapter(onItemClickListener))
                .withClassLinker((o) -> {
                    TranslatedMessage translated = (TranslatedMessage) o;
                    return translated.type == MessageType.SentText ? TextAvatarAdapter.class : TextSimpleAdapter.class;
                });
        register(VoiceMessage.class)
                .to(new SendVoiceMessageAdapter(onItemClickListener)
                        , new ReceiveVoiceMessageAdapter(onItemClickListener))
                .withClassLinker((o) -> {
                    VoiceMessage translated = (VoiceMessage) o;
                    return translated.type == MessageType.SentVoice ? SendVoiceMessageAdapter.class : ReceiveVoiceMessageAdapter.class;
                });
        register(VideoMessage.class)
                .to(new AvatarMessageAdapter(onItemClickListener)
                        , new ImageMessageAdapter(onItemClickListener))
                .withClassLinker((o) -> {
                    VideoMessage translated = (VideoMessage) o;
                    return translated.type == MessageType.SentPicture ? AvatarMessageAdapter.class : ImageMessageAdapter.class;
                });
        register(PictureMessage.class)
                .to(new ImageAvatarAdapter(onItemClickListener)
                        , new ImageSimpleAdapter(onItemClickListener))
                .withClassLinker((o) -> {
                    PictureMessage translated = (PictureMessage) o;
                    return translated.type == MessageType.SentShortVideo ? ImageAvatarAdapter.class : ImageSimpleAdapter.class;
                });
        register(ContactMessage.class)
                .to(new FileAvatarAdapter(onItemClickListener)
                        , new FileSimpleAdapter(onItemClickListener))
                .withClassLinker((o) -> {
                    ContactMessage translated = (ContactMessage) o;
                    return translated.type == MessageType.SentSticker ? FileAvatarAdapter.class : FileSimpleAdapter.class;
                });
        register(DurationMessage.class)
                .to(new com.live.videochat.module.chat.content.adapter.status.AvatarMessageAdapter(onItemClickListener)
                        , new StatusMessageAdapter(onItemClickListener))
                .withClassLinker((o) -> {
                    DurationMessage translated = (DurationMessage) o;
                    return translated.type == MessageType.SentVideoCall ? com.live.videochat.module.chat.content.adapter.status.AvatarMessageAdapter.class
                            : StatusMessageAdapter.class;
                });
        register(TranslatableMessage.class)
                .to(new SentGiftBinder(onItemClickListener)
                        , new ReceivedGiftBinder(onItemClickListener))
                .withClassLinker((o) -> {
                    TranslatableMessage translated = (TranslatableMessage) o;
                    return translated.type == MessageType.SentGift ? SentGiftBinder.class : ReceivedGiftBinder.class;
                });
    }

    /**
     * Replaces the whole list and redraws every row. The adapter keeps the elements, not
     * messageList itself, so later changes to the caller's list go unseen until the next call.
     */
    public final void setMessages(List<BaseMessage> messageList) {
        items.clear();
        items.addAll(messageList);
        notifyDataSetChanged();
    }

    /**
     * The message always goes to the end of items. The index is used only for the insertion notice
     * that tells RecyclerView which row to animate in.
     */
    public final void addMessage(BaseMessage baseMessage, int index) {
        items.add(baseMessage);
        notifyItemInserted(index);
    }


    /**
     * An index outside 0 to size minus one throws before any notice is sent, so the view stays
     * unchanged.
     */
    public final void removeMessage(int index) {
        items.remove(index);
        notifyItemRemoved(index);
    }


    public final int getMessageCount() {
        return items.size();
    }

    /**
     * Returns the index of the newest row, for example 4 for five messages, or -1 when the list is
     * empty.
     */
    public final int getLastPosition() {
        return items.size() - 1;
    }

    /**
     * Casts without checking, so an item that is not a BaseMessage throws ClassCastException.
     */
    public final BaseMessage getMessage(int index) {
        return (BaseMessage) items.get(index);
    }

    /**
     * Matches by equals and returns -1 when the message is absent.
     */
    public final int indexOfMessage(BaseMessage message) {
        return items.indexOf(message);
    }
}
