/*
 * Draws a sent gift message with the current user's avatar, a send-state badge, and handlers for
 * tap, long press and avatar tap. The gift view and the menu get the message filled by
 * LiveUtils.fillPropInfo, while the send badge and the plain tap get the original message.
 */
package com.live.videochat.module.chat.content.adapter.gift;

import com.live.videochat.databinding.SendGiftItemBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

import co.weldania.core.ChatCore;

public class SentGiftBinder extends BaseMessageBinder<TranslatableMessage, SendGiftItemBinding> {
    public SentGiftBinder(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected void bindItem(BindingViewHolder<SendGiftItemBinding> holder, TranslatableMessage message) {
        super.bindItem(holder, message);
        TranslatableMessage fillMessage = LiveUtils.fillPropInfo(message);
        holder.binding.setGift(fillMessage);
        // The avatar comes from the logged-in user, not from the message.
        holder.binding.setImageUrl(ChatCore.currentUser().getAvatarURL());
        // Passing the listener lets the badge's retry button report this message.
        holder.binding.sendState.updateMessageState(message, listener);

        // A plain tap goes to onItemLongClick with the unfilled message, unlike the long press
        // below, which passes the filled one.
        holder.binding.giftContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(message,v);
            }
        });

        holder.binding.giftContainer.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemMenuClick(fillMessage, v);
            }
            // Returning true consumes the long press, so releasing the finger does not also fire
            // the tap listener.
            return true;
        });

        // Tapping this avatar opens the current user's own profile through openSelfProfile.
        holder.binding.picture.setOnClickListener(v -> openSelfProfile(v.getContext()));

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.b9;
    }

    @Override
    protected final int getVariableId() {
        return 0;
    }

}
