/*
 * Shows a non-cancelable dialog from a data-bound layout with two buttons. Close only dismisses;
 * confirm starts BillingActivity tagged "vip_gift" and then dismisses. The transparent window
 * background leaves only the layout's own drawing visible.
 */
package com.live.videochat.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.live.videochat.databinding.VipGiftBinding;
import com.live.videochat.module.billing.vip.BillingActivity;
import com.meet.videochat.R;

public final class VipGiftDialog {

    public static void showVipGiftDialog(final Context context) {
        VipGiftBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cy, null, false);
        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(mBinding.getRoot())
                .create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside touches are ignored, so the dialog ends only through its two
        // buttons.
        dialog.setCancelable(false);

        // 取消
        mBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
        mBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The billing screen is started before dismissal, using the context captured
                // through the final parameter.
                BillingActivity.start(context,"vip_gift");
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
