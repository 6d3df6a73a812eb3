/*
 * Shows a non-cancelable dialog with three exits. The close icon only dismisses. cancelButton logs
 * a paid-click event and opens BuyCoinActivity. confirmButton logs a VIP-click event and opens
 * BillingActivity. Both navigation paths are tagged "message_coins_insufficient". A show event is
 * logged at the end.
 */
package com.live.videochat.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.live.videochat.databinding.CoinsNotEnoughDialogBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.billing.coin.BuyCoinActivity;
import com.live.videochat.module.billing.vip.BillingActivity;
import com.meet.videochat.R;

public final class MessageCoinsInsufficientDialog {

    public static void showMessageCoinsInsufficientDialog(final Context context, int sendCount) {
        CoinsNotEnoughDialogBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.c6, null, false);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(mBinding.getRoot())
                .create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        // The dialog is shown before its listeners are attached. This works because clicks are
        // delivered later on the same UI thread, after this method returns.
        dialog.show();

        mBinding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        // cancelButton leads to the coin purchase screen rather than plainly closing. Each
        // navigating handler logs first and dismisses last.
        mBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EventTracker.notifyAttribution("event_chatroom_send_message_coins_insufficient_click_paid"); //统计
                BuyCoinActivity.start(context, "message_coins_insufficient");
                dialog.dismiss();
            }
        });
        mBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EventTracker.notifyAttribution("event_chatroom_send_message_coins_insufficient_click_vip"); //统计
                BillingActivity.start(context, "message_coins_insufficient");
                dialog.dismiss();
            }
        });
        EventTracker.notifyAttribution("event_chatroom_send_message_coins_insufficient_show"); //统计
    }
}
