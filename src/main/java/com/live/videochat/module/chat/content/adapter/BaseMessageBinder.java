/*
 * Base class for chat message binders. It holds the item listener that subclasses call from their
 * click handlers, plus static helpers for profile navigation and avatars. Both sender helpers take
 * the other party from ChatManager's primaryChat rather than from the bound message, so every row
 * of the open conversation resolves to the same profile. Each helper compares that profile's JID
 * with the logged-in user's JID from the core chat session before it acts.
 */
package com.live.videochat.module.chat.content.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.widget.ImageView;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.module.mine.UserDetailActivity;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.meet.videochat.R;

import co.weldania.core.ChatCore;

public abstract class BaseMessageBinder<T, VDB extends ViewDataBinding> extends BaseBindingBinder<T, VDB> {
    public BaseMessageBinder(ChatItemListener listener) {
        this.listener = listener;
    }

    /**
     * This field is public and not final, and subclasses read it inside their click lambdas at
     * click time. The shown subclasses check it for null before each call, so a null value makes
     * their handlers do nothing.
     */
    public ChatItemListener listener;

    public static void openSenderProfile(Context context) {
        ChatSession chatSession = ChatManager.getInstance().primaryChat;
        // Returns without opening anything when there is no primary chat, when its profile is
        // missing, or when that profile's JID equals the logged-in user's. This way a sender
        // avatar never opens the user's own page.
        if (chatSession == null
                || chatSession.userProfile == null
                || TextUtils.equals(co.weldania.core.ChatSession.getInstance().getCurrentUserJid(), chatSession.userProfile.getJId()))
            return;
        String userID = chatSession.userProfile.getJId();
        if (!TextUtils.equals(userID, co.weldania.core.ChatSession.getInstance().getCurrentUserJid())) {
            UserDetailActivity.startByJid(context, userID, "chat_page");
        }
    }

    /**
     * Takes the ID from ChatCore's current user rather than from the chat session that
     * openSenderProfile reads.
     */
    public static void openSelfProfile(Context context) {
        String userID = ChatCore.currentUser().getEntityID();
        UserDetailActivity.startByJid(context, userID, "chat_page");
    }

    /**
     * A null view, a missing primary chat or a missing profile leaves the image untouched, so a
     * recycled view keeps its previous picture. When the profile is the current user's, a bundled
     * drawable is shown instead of a remote load.
     */
    protected static void loadSenderAvatar(ImageView iv) {
        if (iv != null) {
            ChatSession chatSession = ChatManager.getInstance().primaryChat;
            if (chatSession != null && chatSession.userProfile != null) {
                UserProfile userProfile = chatSession.userProfile;
                if (TextUtils.equals(userProfile.getJId(), co.weldania.core.ChatSession.getInstance().getCurrentUserJid())) {
                    iv.setImageResource(R.drawable.kn);
                } else {
                    ImageBindingAdapter.loadImage(iv, userProfile.getAvatarUrl());
                }
            }
        }
    }
}
