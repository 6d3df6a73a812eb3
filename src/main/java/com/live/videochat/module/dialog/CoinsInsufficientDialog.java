/*
 * Builds and shows a modal dialog from a data-bound layout. The close icon only dismisses it. The
 * confirm button logs a paid-click event, opens BuyCoinActivity tagged "coins_insufficient", then
 * dismisses. A show event is logged once the dialog is displayed.
 */
package com.live.videochat.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.live.videochat.databinding.BalanceNotEnoughDialogBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.billing.coin.BuyCoinActivity;
import com.meet.videochat.R;

public final class CoinsInsufficientDialog {

    public static void showCoinsInsufficientDialog(final Context context) {
        BalanceNotEnoughDialogBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.c0, null, false);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(mBinding.getRoot())
                .create();
        // The transparent window background leaves only the inflated layout's own drawing visible,
        // without the default dialog panel.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside touches do not close the dialog, so the user has to tap one of
        // its two buttons.
        dialog.setCancelable(false);

        mBinding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        mBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EventTracker.notifyAttribution("event_chatroom_coins_insufficient_click_paid"); //统计
                BuyCoinActivity.start(context, "coins_insufficient");
                dialog.dismiss();
            }
        });
        dialog.show();
        EventTracker.notifyAttribution("event_chatroom_coins_insufficient"); //统计
    }
}
