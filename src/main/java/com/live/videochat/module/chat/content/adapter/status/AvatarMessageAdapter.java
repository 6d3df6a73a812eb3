/*
 * Binds a DurationMessage row drawn with the current user's avatar. Both bindItem overloads cast
 * their arguments and route to bindAvatarItem. It runs the base binding, wires the avatar and
 * content bubble to profile and ChatItemListener callbacks, chooses the bubble text from
 * item.duration, and finally sets the avatar URL. Listeners are replaced on every bind, so a
 * recycled holder acts on the item it currently shows.
 */
package com.live.videochat.module.chat.content.adapter.status;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import co.weldania.core.ChatCore;

import com.live.videochat.databinding.SendVideoCallItemBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.DurationMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.TimeFormatter;
import com.meet.videochat.R;

public class AvatarMessageAdapter extends BaseMessageBinder {
    public AvatarMessageAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.be;
    }

    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, Object object) {
        bindAvatarItem((BindingViewHolder)holder, (DurationMessage)object);
    }

    @Override
    protected final int getVariableId() {
        return 29;
    }

    @Override
    protected final void bindItem(BindingViewHolder holder, Object object) {
        bindAvatarItem(holder, (DurationMessage)object);

    }

    private void  bindAvatarItem(BindingViewHolder<SendVideoCallItemBinding> holder, final DurationMessage item) {
        super.bindItem(holder,item);

        holder.binding.avatarImage.setOnClickListener((v) -> {
            Context context = v.getContext();
            openSelfProfile(context);
        });
        holder.binding.contentLayout.setOnClickListener((v) ->{
            // listener may be null, in which case taps on the bubble do nothing.
            if (listener != null)
                listener.onItemLongClick(item, v);
        });

        // Returning true consumes the long press, so the click listener above does not also run.
        holder.binding.contentLayout.setOnLongClickListener((v)-> {
            if (listener != null) {
                listener.onItemMenuClick(item, v);
            }
            return true;
        });

        // Values 2 and 1 show fixed strings, and 0 appends the formatted startTime to a label. Any
        // other value leaves contentText untouched, so a recycled holder keeps the text from its
        // earlier row.
        switch (item.duration) {
            case 2: {
                holder.binding.contentText.setText(holder.itemView.getContext().getResources().getString(R.string.ip));
                break;
            }
            case 1: {
                holder.binding.contentText.setText(holder.itemView.getContext().getResources().getString(R.string.cy));
                break;
            }
            case 0:{
                holder.binding.contentText.setText(holder.itemView.getContext().getResources().getString(R.string.dq) + TimeFormatter.formatDuration(item.startTime));
                break;
            }

            default:
                break;
        }

        // The avatar is read from ChatCore on each bind, so it follows the current user rather
        // than the message.
        holder.binding.setAvatarUrl(ChatCore.currentUser().getAvatarURL());

    }
}
