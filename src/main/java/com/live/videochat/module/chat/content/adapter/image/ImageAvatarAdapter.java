/*
 * Binds a row for a picture message sent by the current user. Both bindItem overloads cast to
 * PictureMessage and call bindMessage. bindMessage applies the base binding, sets the current
 * user's avatar URL on the binding, updates the send-state view and attaches three handlers. A tap
 * on the thumbnail calls the listener's onItemLongClick, a long press on it calls onItemMenuClick,
 * and a tap on the avatar opens the self profile.
 */
package com.live.videochat.module.chat.content.adapter.image;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.weldania.core.ChatCore;
import com.live.videochat.databinding.SendShortVideoItemBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.PictureMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

public class ImageAvatarAdapter extends BaseMessageBinder {

    public ImageAvatarAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ba;
    }

    @Override
    protected final int getVariableId() {
        return 29;
    }


    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // An item of another message type fails the cast with ClassCastException.
        bindMessage((BindingViewHolder<SendShortVideoItemBinding>) holder, (PictureMessage) item);
    }

    @Override
    protected final void bindItem(BindingViewHolder holder, Object item) {
        bindMessage(holder, (PictureMessage) item);
    }

    private void bindMessage(final BindingViewHolder<SendShortVideoItemBinding> holder, final PictureMessage message) {
        super.bindItem(holder, message);
        // ChatCore.currentUser() is dereferenced directly, so binding requires a current user to
        // be set.
        holder.binding.setAvatarUrl(ChatCore.currentUser().getAvatarURL());
        holder.binding.sendState.updateMessageState(message, listener);
        holder.binding.videoThumb.setOnClickListener(new View.OnClickListener() {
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
                openSelfProfile(v.getContext());
            }
        });
        holder.binding.videoThumb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemMenuClick(message, view);
                }
                // Returning true consumes the long press, so the tap does not also run.
                return true;
            }
        });
    }
}
