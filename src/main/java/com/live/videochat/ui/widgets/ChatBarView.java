/*
 * Profile action bar of three equal-width text buttons: chat, video call and follow. init looks at
 * the target jid. It hides the whole bar for the signed-in user's own jid, wires chat and call
 * otherwise, and shows follow only for anchor jids. For anchors it asks the network whether the
 * user is already followed and keeps the answer in following, which labels the button and is
 * handed to the follow request. Both network calls are bound to this view's lifecycle.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.weldania.core.ChatCore;

import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.MessageChatActivity;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.support.rx.RxUtils;
import com.meet.videochat.R;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

/**
 * The bar under a profile: chat with the user, video-call them and, for an anchor, follow or
 * unfollow them. On one's own profile it is hidden.
 */
public class ChatBarView extends LinearLayout {

    private final TextView chatButton;
    private final TextView callButton;
    private final TextView followButton;
    /**
     * Last known follow state of the current target. It is changed only through showFollowing and
     * stays false until a lookup answers.
     */
    private boolean following;

    public ChatBarView(Context context) {
        this(context, null);
    }

    public ChatBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        chatButton = addButton(context, R.string.chat_bar_chat);
        callButton = addButton(context, R.string.chat_bar_call);
        followButton = addButton(context, R.string.chat_bar_follow);
        // Hidden until init finds an anchor jid.
        followButton.setVisibility(GONE);
    }

    private TextView addButton(Context context, int textRes) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.sheet_item_padding);
        button.setPadding(padding, padding, padding, padding);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Points the bar at the user jid; source is passed on to the chat and call screens.
     */
    public void init(final String jid, final String source) {
        // The signed-in user is read once and captured by the call listener. If none is known, the
        // bar still shows, but tapping call does nothing.
        final VCProto.UserInfo self = SessionManager.getInstance().getUserInfo();
        if (self != null && TextUtils.equals(self.jid, jid)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        chatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageChatActivity.startWithSource(getContext(), jid, source);
            }
        });
        callButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (self != null) {
                    LiveActivity.startCall(getContext(), self.jid, jid, "VIDEO", source);
                }
            }
        });
        if (!SessionManager.isAnchorJid(jid)) {
            // Hidden again here because init may be called again for a different jid after showing
            // it for an anchor.
            followButton.setVisibility(GONE);
            return;
        }
        followButton.setVisibility(VISIBLE);
        // The label changes only when the answer arrives. Until then, following keeps whatever
        // value it had before.
        RxUtils.subscribe(ChatCore.getNetworkApi().isFollowing(jid), RxLifecycleAndroid.<Boolean>bindView(this),
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isFollowing) {
                        showFollowing(isFollowing);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while the request runs, so a second tap cannot send another request
                // with the same, not yet flipped, following value. Both outcomes enable it again.
                followButton.setEnabled(false);
                // The current following value and the jid go to requestFollow, bound to this
                // view's lifecycle.
                ApiHelper.requestFollow(following, RxLifecycleAndroid.<Void>bindView(ChatBarView.this), jid, new ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        followButton.setEnabled(true);
                        EventTracker.reportFollowResult(jid, true);
                        // On success the state flips. When following was true the button now reads
                        // Follow; when it was false it now reads Unfollow.
                        showFollowing(!following);
                    }

                    @Override
                    public void onFail(String message) {
                        followButton.setEnabled(true);
                        EventTracker.reportFollowResult(jid, false);
                    }
                });
            }
        });
    }

    private void showFollowing(boolean following) {
        this.following = following;
        followButton.setText(following ? R.string.chat_bar_unfollow : R.string.chat_bar_follow);
    }
}
