/*
 * Draws a received gift message. It enriches the message through LiveUtils.fillPropInfo, binds the
 * result, sends row taps to the shared listener, and opens the other party's profile from the
 * avatar.
 */
package com.live.videochat.module.chat.content.adapter.gift;

import com.live.videochat.databinding.ChatItemReceiverGiftBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

public class ReceivedGiftBinder extends BaseMessageBinder<TranslatableMessage, ChatItemReceiverGiftBinding> {
    public ReceivedGiftBinder(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected void bindItem(BindingViewHolder<ChatItemReceiverGiftBinding> holder, TranslatableMessage message) {
        super.bindItem(holder, message);
        // The filled message, not the original one, is the one bound and passed to both row
        // listeners.
        TranslatableMessage fillMessage = LiveUtils.fillPropInfo(message);
        holder.binding.setItem(fillMessage);

        // A plain tap is reported through onItemLongClick. Listeners are set again on every bind,
        // so each lambda holds the current row's message rather than one from an earlier use of
        // the holder.
        holder.binding.container.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(fillMessage,v);
            }
        });

        // Opens the primary chat's partner profile, not a profile read from the gift message.
        holder.binding.avatarView.setOnClickListener(v -> openSenderProfile(v.getContext()));

        holder.binding.container.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemMenuClick(fillMessage, v);
            }
            // Returning true consumes the long press, so releasing the finger does not also fire
            // the click listener set above.
            return true;
        });

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.b1;
    }

    @Override
    protected final int getVariableId() {
        return 0;
    }

}
