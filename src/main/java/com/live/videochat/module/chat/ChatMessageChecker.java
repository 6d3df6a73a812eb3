/*
 * Decides whether a chat message may be sent for the current account, and shows a blocking dialog
 * when it may not. Each check method runs the same cascade: VIP accounts send for free, a one-time
 * free-message notice may interrupt, a positive free-message balance flags the message instead of
 * charging gems, and otherwise the gem balance must cover the message's count. State is shared
 * through the AccountManager and SessionManager singletons and through AppPreferences keys
 * suffixed with the user's jid; the used-count key is written by MessageChatActivity when a chat
 * opens.
 */
package com.live.videochat.module.chat;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.live.videochat.databinding.ChatDialogBinding;
import com.live.videochat.module.account.AccountManager;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.chat.message.DefaultMessage;
import com.live.videochat.module.chat.message.MaterialMessage;
import com.live.videochat.module.chat.message.PictureMessage;
import com.live.videochat.module.chat.message.TextMessage;
import com.live.videochat.module.dialog.DialogCancelListener;
import com.live.videochat.module.dialog.DialogConfirmListener;
import com.live.videochat.module.dialog.MessageCoinsInsufficientDialog;
import com.live.videochat.prefs.AppPreferences;
import com.meet.videochat.R;

public final class ChatMessageChecker {

    /**
     * Returns true when sending may go ahead. The branches are exclusive and their order matters:
     * the notice check runs before the free-balance check, so it can stop a send whatever
     * getFreeMsgsBalance reports. A VIP's message count is zeroed, and with free messages left the
     * unread flag is set without any gem check.
     */
    public static boolean checkSend(MaterialMessage message, Context context) {
        if (AccountManager.getInstance().isVip()) {
            message.count = 0;
        } else if (showFreeMessageDialog(context)) {
            return false;
        } else if (AccountManager.getInstance().getFreeMsgsBalance() > 0) {
            message.unread = true;
        } else {
            return checkBalance(message.count, context);
        }
        return true;
    }

    /**
     * Same cascade as checkSend, for a DefaultMessage; the free-balance branch sets selected
     * instead of unread.
     */
    public static boolean checkSendGroup(DefaultMessage message, Context context) {
        if (AccountManager.getInstance().isVip()) {
            message.count = 0;
        } else if (showFreeMessageDialog(context)) {
            return false;
        } else if (AccountManager.getInstance().getFreeMsgsBalance() > 0) {
            message.selected = true;
        } else {
            return checkBalance(message.count, context);
        }
        return true;
    }

    /**
     * Same cascade for a TextMessage, setting selected on the free-balance branch.
     */
    public static boolean checkSendImage(TextMessage message, Context context) {
        if (AccountManager.getInstance().isVip()) {
            message.count = 0;
        } else if (showFreeMessageDialog(context)) {
            return false;
        } else if (AccountManager.getInstance().getFreeMsgsBalance() > 0) {
            message.selected = true;
        } else {
            return checkBalance(message.count, context);
        }
        return true;
    }

    /**
     * Same cascade for a PictureMessage, setting selected on the free-balance branch.
     */
    public static boolean checkSendVoice(PictureMessage message, Context context) {
        if (AccountManager.getInstance().isVip()) {
            message.count = 0;
        } else if (showFreeMessageDialog(context)) {
            return false;
        } else if (AccountManager.getInstance().getFreeMsgsBalance() > 0) {
            message.selected = true;
        } else {
            return checkBalance(message.count, context);
        }
        return true;
    }

    /**
     * Only checks, never deducts. Example: count 5 with 3 gems opens the insufficient-coins dialog
     * for 5 and returns false, and count 5 with 8 gems returns true.
     */
    public static boolean checkBalance(int count, Context context) {
        if (AccountManager.getInstance().hasGemsAtLeast(count)) {
            return true;
        } else {
            MessageCoinsInsufficientDialog.showMessageCoinsInsufficientDialog(context, count);
            return false;
        }
    }

    /**
     * Fires once per jid, only when three things hold: the stored used count equals freeMsgs, the
     * shown flag for this jid is still false, and the gem balance is above zero. Example: freeMsgs
     * 3, stored count 3, flag unset and 10 gems shows the dialog and returns true; later calls
     * find the flag set and return false.
     */
    public static boolean showFreeMessageDialog(Context context) {
        if (AppPreferences.getInstance().getInt("free_message_use_count" + SessionManager.getInstance().getUserInfo().jid, 0)
                == SessionManager.getInstance().getMainInfo().freeMsgs
                && !AppPreferences.getInstance().getBoolean("is_show_free_message_dialog" + SessionManager.getInstance().getUserInfo().jid, false)
                && SessionManager.getInstance().getAccountInfo().userAccount.gemsBalance > 0) {
            // The flag is written before the dialog is built, which makes the notice once-only for
            // this jid for as long as the preference persists.
            AppPreferences.getInstance().putBoolean("is_show_free_message_dialog" + SessionManager.getInstance().getUserInfo().jid, true);
            ChatDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cg, null, false);
            Dialog dialog = new AlertDialog.Builder(context)
                    .setView(binding.getRoot()).create();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so it closes only through the two buttons, each given a listener
            // that holds this dialog.
            dialog.setCancelable(false);
            binding.messageText.setText(String.format(
                    context.getResources().getString(R.string.hg),
                    SessionManager.getInstance().getMainInfo().freeMsgs,
                    1
            ));
            binding.cancelButton.setOnClickListener(new DialogCancelListener(dialog));
            binding.confirmButton.setOnClickListener(new DialogConfirmListener(dialog));
            dialog.show();
            // An attribution event is reported each time the notice is shown.
            EventTracker.notifyAttribution("event_chatroom_coins_insufficient");
            return true;
        }
        return false;
    }

    /**
     * Deducts v gems from the account through deductGems, widening v to long.
     */
    public static void addBalance(int v) {
        AccountManager.getInstance().deductGems((long) v);
    }
}
