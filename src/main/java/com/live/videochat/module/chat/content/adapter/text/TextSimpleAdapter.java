/*
 * Binds a received text row to a TranslatedMessage and adds the translation on top of the base
 * binding. bindMessage makes the avatar open the sender profile and turns a long press on the
 * content into the listener's menu callback. It then loads the sender avatar and fills in the
 * translated text and translation state. The translated line is shown only when there is
 * translated text.
 */
package com.live.videochat.module.chat.content.adapter.text;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.live.videochat.databinding.ChatItemReceiverTextBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

public class TextSimpleAdapter extends BaseMessageBinder {
    public TextSimpleAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.b5;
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
        bindMessage((BindingViewHolder<ChatItemReceiverTextBinding>) holder, (TranslatedMessage) item);
    }

    private void bindMessage(BindingViewHolder<ChatItemReceiverTextBinding> holder, final TranslatedMessage message) {
        super.bindItem(holder, message);
        holder.binding.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSenderProfile(v.getContext());
            }
        });
        holder.binding.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemMenuClick(message, v);
                }
                // Returning false leaves the long press unconsumed, so the content layout's click
                // handling, if any, can still run.
                return false;
            }
        });
        loadSenderAvatar(holder.binding.avatarView);
        // setText runs before the visibility check, so a null or empty translation is still set on
        // the view, which is then hidden.
        holder.binding.translatedText.setText(message.translatedText);
        holder.binding.translationState.updateMessageState(message.translateState);
        // TextUtils.isEmpty is true both for null and for an empty string, and either one hides
        // the translation with GONE, which also removes its space from the layout. A translation
        // such as "hola" makes the view VISIBLE.
        holder.binding.translatedText.setVisibility(!TextUtils.isEmpty(message.translatedText) ? View.VISIBLE : View.GONE);
    }

}
