/*
 * Screen that hosts one chat conversation. The static start helpers build an Intent carrying the
 * target jid and a source tag, and initViews places a ChatContentFragment for that jid into the
 * layout container. On open it also reports a chatroom-show event when a source is given. For
 * non-VIP users whose role is not 1, it stores the used free-message count under the key that
 * ChatMessageChecker.showFreeMessageDialog reads. Back presses go through the fragment, which can
 * veto them.
 */
package com.live.videochat.module.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityMessageChatBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.chat.content.ChatContentFragment;
import com.live.videochat.prefs.AppPreferences;
import com.meet.videochat.R;

public class MessageChatActivity extends VideoChatActivity<ActivityMessageChatBinding> {

    private ChatContentFragment chatFragment;

    /**
     * Passes an empty source, so initViews reports no show event.
     */
    public static void start(Context context, String targetJid) {
        Intent intent = new Intent(context, MessageChatActivity.class);
        intent.putExtra("TARGET_JID", targetJid);
        intent.putExtra("SOURCE", "");
        context.startActivity(intent);
    }

    public static void startWithSource(Context context, String targetJid, String source) {
        Intent intent = new Intent(context, MessageChatActivity.class);
        intent.putExtra("TARGET_JID", targetJid);
        intent.putExtra("SOURCE", source);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
     */
    public static void startInNewTask(Context context, String targetJid, String source) {
        Intent intent = new Intent(context, MessageChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TARGET_JID", targetJid);
        intent.putExtra("SOURCE", source);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ai;
    }

    @Override
    protected final void initViews() {
        // Kept in a field because onBackPressed consults it.
        chatFragment = (ChatContentFragment) ChatContentFragment
                .createChatFragment(getIntent().getStringExtra("TARGET_JID"));
        ChatContentFragment fragment = chatFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.gl, fragment, fragment.getClass().getName());
        transaction.commit();
        // Runs the commit at once so the fragment is attached before initViews returns.
        getSupportFragmentManager().executePendingTransactions();
        String source = getIntent().getStringExtra("SOURCE");
        // TextUtils.isEmpty treats null and empty alike, so both skip the event.
        if (!TextUtils.isEmpty(source)) EventTracker.reportChatroomShow(source, getIntent().getStringExtra("TARGET_JID"));
        // Example: freeMsgs 5 with a freeMsgsBalance of 2 stores 3. Any exception while reading
        // session data is printed and swallowed, so the screen still opens.
        try {
            // store how many free messages a non-VIP user has already used
            if (SessionManager.getInstance().getRole() != 1
                    && !SessionManager.getInstance().getAccountInfo().userAccount.isVip)
                AppPreferences.getInstance().putInt("free_message_use_count" + SessionManager.getInstance().getUserInfo().jid,
                        SessionManager.getInstance().getMainInfo().freeMsgs - SessionManager.getInstance().getAccountInfo().userAccount.freeMsgsBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // If the fragment refuses, the press is swallowed and the screen stays.
        if (chatFragment.isBackAllowed()) {
            super.onBackPressed();
        }
    }
}
