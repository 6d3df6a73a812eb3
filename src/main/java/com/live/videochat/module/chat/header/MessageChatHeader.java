/*
 * Custom chat header view that inflates its layout through data binding directly into itself. It
 * lets callers set the title and show or hide a badge area. Every constructor funnels into init,
 * so the binding field is ready however the view is created. Tapping the icon finishes the hosting
 * screen.
 */
package com.live.videochat.module.chat.header;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ChatHeaderBinding;
import com.meet.videochat.R;

public class MessageChatHeader extends FrameLayout implements View.OnClickListener {
    public ChatHeaderBinding mChatHeaderBinding;

    public MessageChatHeader(Context context) {
        super(context);
        init();
    }

    public MessageChatHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageChatHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child and no
        // separate addView call is needed.
        mChatHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dt, this, true);
        mChatHeaderBinding.iconView.setOnClickListener(this);
    }

    public void setTargetName(String name) {
        mChatHeaderBinding.setTitle(name);
    }

    public void showFirstRush() {
        mChatHeaderBinding.badgeLayout.setVisibility(View.VISIBLE);
    }

    public void hideFirstRush() {
        mChatHeaderBinding.badgeLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Only iconView registers this listener, so the id check is a guard. The cast requires the
        // view's context to be a VideoChatActivity; any other context throws ClassCastException.
        if (v.getId() == mChatHeaderBinding.iconView.getId()) {
            ((VideoChatActivity)getContext()).finish();
        }
    }
}
