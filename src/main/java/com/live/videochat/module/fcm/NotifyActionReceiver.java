/*
 * Turns a tapped notification's broadcast into navigation. The "notify_action" extra picks the
 * destination, and the "notify_caller" or "notify_home_index" extras supply its target. Message
 * and online actions open a chat or a profile for the caller, and the ranking actions open a home
 * tab. A video-chat continuation resumes the live screen only while a secondary chat exists. Any
 * other non-empty action falls back to the splash screen, and every screen is started from the
 * application instance, not the receiver's context.
 */
package com.live.videochat.module.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.live.videochat.App;
import com.live.videochat.module.chat.MessageChatActivity;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.live.LiveActivity;
import com.live.videochat.module.mine.UserDetailActivity;
import com.live.videochat.module.notification.NotifyAction;
import com.live.videochat.module.splash.SplashActivity;

public class NotifyActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no action or no extras is ignored; the intent action's value is never
        // compared, only required to exist.
        if(intent != null
                && intent.getAction() != null
                && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String action = bundle.getString("notify_action");
            // A missing or empty "notify_action" does nothing at all, not even the splash
            // fallback.
            if(!TextUtils.isEmpty(action)) {
                if(TextUtils.equals(action, NotifyAction.XMPP_ACTION_MESSAGE_ADD.toString())) {
                    // The jid is passed on as read, so it is null if the extra is absent;
                    // "notification" tags the entry source.
                    String jid = bundle.getString("notify_caller");
                    MessageChatActivity.startInNewTask(App.getInstance(),
                            jid,
                            "notification");
                } else if(TextUtils.equals(action, NotifyAction.XMPP_ACTION_ANCHOR_ONLINE.toString())){
                    String jid = bundle.getString("notify_caller");
                    UserDetailActivity.startNewTask(App.getInstance(), jid, "notification");
                } else if (TextUtils.equals(action,NotifyAction.XMPP_ACTION_CHARMING.toString())) {
                    openHomeTab(bundle,"charming");
                } else if (TextUtils.equals(action,NotifyAction.XMPP_ACTION_TOP_GIVER.toString())) {
                    openHomeTab(bundle,"top_giver");
                } else if(TextUtils.equals(action,NotifyAction.VIDEO_CHAT_CONTINUE.toString())) {
                    // The live screen is resumed only while ChatManager still holds a secondary
                    // chat; otherwise the app restarts from the splash screen.
                    if(ChatManager.getInstance().secondaryChat != null){
                        LiveActivity.startLive();
                    } else{
                        SplashActivity.start(App.getInstance());
                    }
                } else {
                    SplashActivity.start(App.getInstance());
                }
            }
        }
    }


    /**
     * Both ranking actions share this: the tab name selects the section and the index comes from
     * the "notify_home_index" extra, null if absent.
     */
    private static void openHomeTab(Bundle bundle,String tab) {
        HomeActivity.startWithTarget(App.getInstance(),
                bundle.getString("notify_home_index"),tab);
    }
}
