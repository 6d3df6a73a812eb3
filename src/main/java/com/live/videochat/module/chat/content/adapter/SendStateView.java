/*
 * A status badge beside a sent message that shows a progress indicator or a retry button according
 * to the message's send status, and reports retry taps. updateMessageState must run before a tap
 * can do anything, because it supplies both the message and the listener that the click handler
 * uses.
 */
package com.live.videochat.module.chat.content.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.live.videochat.databinding.SendStateBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.SendStatus;
import com.meet.videochat.R;

public class SendStateView extends FrameLayout implements View.OnClickListener{

    private SendStateBinding viewSendStateBinding;

    /**
     * Both fields are replaced on each update, so a tap reports the message currently shown even
     * after the view is reused for another row.
     */
    private BaseMessage messageModel;
    private ChatItemListener onItemClickListener;

    public SendStateView(Context context) {
        super(context);
        init();
    }

    public SendStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        // The last argument attaches the inflated layout to this FrameLayout, so no addView call
        // is needed.
        viewSendStateBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.h7, this, true);
        viewSendStateBinding.retryButton.setOnClickListener(this);
    }
    public void updateMessageState(BaseMessage message, ChatItemListener onItemClickListener) {
        this.messageModel = message;
        this.onItemClickListener = onItemClickListener;
       SendStatus sendStatus = message.sendStatus;
        // Only these three statuses change visibility. Any other status, or null, keeps what the
        // previous message set, which matters on a recycled view.
        if(sendStatus == SendStatus.Sending) {
            viewSendStateBinding.sendingIndicator.setVisibility(View.VISIBLE);
            viewSendStateBinding.retryButton.setVisibility(View.GONE);
        } else if(sendStatus == SendStatus.SendFailed) {
            viewSendStateBinding.sendingIndicator.setVisibility(View.GONE);
            viewSendStateBinding.retryButton.setVisibility(View.VISIBLE);
        } else if(sendStatus == SendStatus.SendSuccess) {
            viewSendStateBinding.sendingIndicator.setVisibility(View.GONE);
            viewSendStateBinding.retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Forwards only clicks from the view with id td, and only once a listener has been set.
        if(id == R.id.td) {
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(messageModel);
            }
        }
    }
}
