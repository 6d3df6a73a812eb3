/*
 * Binds a DurationMessage row for the other party. Both bindItem overloads cast and route to
 * bindStatusItem, which runs the base binding and sets the call icon, status text and its colour
 * from item.duration. It then attaches an avatar listener that opens the sender's profile and a
 * long-press listener that forwards to the ChatItemListener.
 */
package com.live.videochat.module.chat.content.adapter.status;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.live.videochat.databinding.ReceiverVideoCallItemBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.DurationMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.TimeFormatter;
import com.meet.videochat.R;

public class StatusMessageAdapter extends BaseMessageBinder {
    public StatusMessageAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.b7;
    }

    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, Object object) {
        bindStatusItem((BindingViewHolder)holder, (DurationMessage)object);
    }

    @Override
    protected final int getVariableId() {
        return 29;
    }

    @Override
    protected final void bindItem(BindingViewHolder holder, Object object) {
        bindStatusItem(holder, (DurationMessage)object);

    }

    private void  bindStatusItem(BindingViewHolder<ReceiverVideoCallItemBinding> holder, final DurationMessage item) {
        super.bindItem(holder,item);
        // Durations 1 and 2 fall through to one branch with the same icon, string and colour
        // resource. 0 shows a different icon, the label plus the formatted startTime, and black
        // text. Other values change nothing, leaving whatever a recycled holder last showed.
        switch (item.duration) {
            case 1:
            case 2: {
                holder.binding.callIcon.setImageResource(R.drawable.mz);
                holder.binding.statusText.setText(holder.itemView.getContext().getResources().getString(R.string.ih));
                holder.binding.statusText.setTextColor(holder.binding.contentLayout.getContext().getResources().getColor(R.color.aq));
                break;
            }
            case 0: {
                holder.binding.callIcon.setImageResource(R.drawable.n5);
                holder.binding.statusText.setText(holder.itemView.getContext().getResources().getString(R.string.dq) + TimeFormatter.formatDuration(item.startTime));
                holder.binding.statusText.setTextColor(Color.BLACK);
                break;
            }

            default:
                break;
        }

        holder.binding.avatar.setOnClickListener((v) -> {
            Context context = v.getContext();
            openSenderProfile(context);
        });

        // Returning false leaves the long press unconsumed, so the view's normal handling
        // continues after the menu callback; no click listener is set on contentLayout in this
        // class.
        holder.binding.contentLayout.setOnLongClickListener((v)->{
            if (listener != null) {
                listener.onItemMenuClick(item, v);
            }
            return false;
        });
    }
}
