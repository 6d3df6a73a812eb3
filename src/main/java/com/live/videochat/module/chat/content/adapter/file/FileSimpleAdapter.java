/*
 * Binds a received sticker-style row to a ContactMessage. Each bindItem overload casts its
 * arguments and delegates to bindMessage. bindMessage applies the base binding, makes the sender
 * avatar open the sender profile and turns a long press on the sticker into the listener's menu
 * callback. It then loads the sender avatar image. Unlike the sent variant, this row shows no send
 * state.
 */
package com.live.videochat.module.chat.content.adapter.file;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.live.videochat.databinding.ChatItemReceiverStickerBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

public class FileSimpleAdapter extends BaseMessageBinder {

    public FileSimpleAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.b4;
    }

    @Override
    protected final int getVariableId() {
        return 29;
    }


    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // An item that is not a ContactMessage fails this unchecked cast with ClassCastException.
        bindMessage((BindingViewHolder<ChatItemReceiverStickerBinding>) holder, (ContactMessage) item);
    }

    @Override
    protected final void bindItem(BindingViewHolder holder, Object item) {
        bindMessage(holder, (ContactMessage) item);
    }

    private void bindMessage(final BindingViewHolder<ChatItemReceiverStickerBinding> holder, final ContactMessage message) {
        super.bindItem(holder, message);
        holder.binding.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSenderProfile(v.getContext());
            }
        });
        holder.binding.stickerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onItemMenuClick(message, view);
                }
                // Because the long press is not consumed, any click listener on the sticker view
                // may also run on release.
                return false;
            }
        });
        // The avatar image is loaded after the listeners are attached, into the same avatarView
        // that opens the sender profile.
        loadSenderAvatar(holder.binding.avatarView);
    }

}
