/*
 * Binds a text row sent by the current user to a TranslatedMessage. Both bindItem overloads cast
 * their arguments and route them into bindMessage. bindMessage applies the base binding, sets the
 * current user's avatar URL and refreshes the send state. It also makes the avatar open the self
 * profile and turns a long press on the text into a menu request to the listener.
 */
package com.live.videochat.module.chat.content.adapter.text;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.weldania.core.ChatCore;
import com.live.videochat.databinding.SendTextItemBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

public class TextAvatarAdapter extends BaseMessageBinder {
    public TextAvatarAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bc;
    }

    @Override
    protected final int getVariableId() {
        return 29;
    }

    @Override
    protected final void bindItem(BindingViewHolder holder, Object item) {
        bindMessage(holder, (TranslatedMessage) item);
    }

    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // An item that is not a TranslatedMessage fails this unchecked cast with
        // ClassCastException.
        bindMessage((BindingViewHolder<SendTextItemBinding>) holder, (TranslatedMessage) item);
    }

    private void bindMessage(final BindingViewHolder<SendTextItemBinding> holder, final TranslatedMessage message) {
        super.bindItem(holder, message);
        // This requires a current user from ChatCore; the avatar URL comes from that user, not
        // from the message.
        holder.binding.setAvatarUrl(ChatCore.currentUser().getAvatarURL());
        holder.binding.sendState.updateMessageState(message, listener);
        holder.binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelfProfile(v.getContext());
            }
        });
        holder.binding.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemMenuClick(message, v);
                }
                // Returning false does not consume the long press, so a click listener on the text
                // view could also fire.
                return false;
            }
        });
    }
}
