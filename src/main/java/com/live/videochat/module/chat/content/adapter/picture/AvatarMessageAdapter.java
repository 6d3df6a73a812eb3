/*
 * Binds an outgoing picture row: both bindItem overloads cast the holder and data and route to
 * bindAvatarMessage, which runs the base binding and then sets the current user's avatar, the
 * send-state view and the tap handlers. Data must be a VideoMessage or the cast throws
 * ClassCastException. Handlers are replaced on each bind, so a recycled holder never keeps those
 * of its previous message.
 */
package com.live.videochat.module.chat.content.adapter.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.weldania.core.ChatCore;

import com.live.videochat.databinding.SendPictureItemBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.VideoMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

/**
 * 列表 item - 图片消息（发送）
 */
public class AvatarMessageAdapter extends BaseMessageBinder {
    public AvatarMessageAdapter(ChatItemListener listener) {
        super(listener);
    }

    /**
     * The sent-picture layout takes the message as variable 29; ImageMessageAdapter sets none (0).
     */
    @Override
    protected int getVariableId() {
        return 29;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b_;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        bindAvatarMessage((BindingViewHolder) holder, (VideoMessage) data);
    }

    @Override
    protected void bindItem(BindingViewHolder holder, Object data) {
        bindAvatarMessage(holder, (VideoMessage) data);
    }

    private void bindAvatarMessage(final BindingViewHolder<SendPictureItemBinding> holder,
                                   final VideoMessage message) {
        super.bindItem(holder, message);
        // The avatar URL is read from ChatCore.currentUser(), not from the message's sender.
        holder.binding.setAvatarUrl(ChatCore.currentUser().getAvatarURL());
        // The send-state view gets the message and the same listener the tap handlers below use.
        holder.binding.sendState.updateMessageState(message, listener);
        holder.binding.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the tap then does nothing.
                if (listener != null) {
                    listener.onItemLongClick(message, v);
                }
            }
        });
        holder.binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps open the user's own profile, consistent with the avatar shown.
                openSelfProfile(v.getContext());
            }
        });
        holder.binding.picture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemMenuClick(message, v);
                }
                // Returning true consumes the long press even without a listener, so no click
                // follows it.
                return true;
            }
        });
    }
}
