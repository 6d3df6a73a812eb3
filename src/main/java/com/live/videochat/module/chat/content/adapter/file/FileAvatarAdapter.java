/*
 * Binds a sticker-style row sent by the current user to a ContactMessage in a RecyclerView. Both
 * bindItem overloads cast their arguments and pass them to bindMessage. bindMessage runs the base
 * binding first, then adds the current user's avatar, the send state and the touch handlers.
 * Tapping the avatar opens the self profile, and long-pressing the sticker reports the message to
 * the listener as a menu request.
 */
package com.live.videochat.module.chat.content.adapter.file;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.weldania.core.ChatCore;
import com.live.videochat.databinding.SendStickerItemBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

public class FileAvatarAdapter extends BaseMessageBinder {

    public FileAvatarAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bb;
    }

    @Override
    protected final int getVariableId() {
        return 29;
    }


    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // These casts are unchecked, so an item that is not a ContactMessage throws
        // ClassCastException here.
        bindMessage((BindingViewHolder<SendStickerItemBinding>) holder, (ContactMessage) item);
    }

    @Override
    protected final void bindItem(BindingViewHolder holder, Object item) {
        bindMessage(holder, (ContactMessage) item);
    }

    private void bindMessage(final BindingViewHolder<SendStickerItemBinding> holder, final ContactMessage message) {
        super.bindItem(holder, message);
        // ChatCore.currentUser() is dereferenced directly, so binding requires a current user to
        // be set.
        holder.binding.setAvatarUrl(ChatCore.currentUser().getAvatarURL());
        holder.binding.sendState.updateMessageState(message, listener);
        holder.binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelfProfile(v.getContext());
            }
        });
        holder.binding.stickerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemMenuClick(message, view);
                }
                // Returning false leaves the long press unconsumed, so a click listener on the
                // sticker view, if there is one, can still fire when the finger lifts.
                return false;
            }
        });
    }
}
