/*
 * Handles a tap on an emoji material category offered for unlocking. If the user lacks the charms
 * for its price, a non-cancelable dialog offers to unlock through payment. Otherwise an unlock
 * request is sent, and its outcome goes to UnlockSuccessConsumer, UnlockErrorConsumer and
 * UnlockDoneAction, each of which holds this listener to reach the fragment.
 */
package com.live.videochat.module.live.call;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.live.videochat.constants.StoragePaths;
import com.live.videochat.databinding.UnlockEmojiDialogBinding;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.RunAfterDismissListener;
import com.live.videochat.module.live.present.BaseLivePresenter;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.meet.videochat.R;

final class VideoCallFragment2$MaterialClickListener implements ItemClickListener<VCProto.MaterialCategory> {
    final VideoCallFragment2 fragment;

    VideoCallFragment2$MaterialClickListener(VideoCallFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(VCProto.MaterialCategory value) {
        // The check uses the category's price, and a shortfall returns right after showing the
        // dialog, so no request is sent.
        if (!BaseLivePresenter.hasEnoughCharms(value.price)) {
            //内购
            Context context = fragment.getContext();
            Runnable runnable = new VideoCallFragment2$UnlockEmojiRunnable(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(context,
                    R.style.ev);
            UnlockEmojiDialogBinding dialogBinding = (UnlockEmojiDialogBinding) DataBindingUtil
                    .inflate(LayoutInflater.from(context), R.layout.cl, null, false);
            AlertDialog dialog = builder.setView(dialogBinding.getRoot()).create();
            // Unlock dismisses the dialog and then runs UnlockEmojiRunnable, which asks for
            // payment with reason unlock_emoji; cancel passes a null runnable and only dismisses.
            dialogBinding.unlockButton.setOnClickListener(new RunAfterDismissListener(dialog, runnable));
            dialogBinding.cancelButton.setOnClickListener(new RunAfterDismissListener(dialog, null));
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        // The subscription is added to the fragment's disposables so that it is tied to the
        // fragment. The id is sent as decimal text, so categoryId 12 becomes "12".
        fragment.disposables
                .add(
                        RxUtils.subscribe(ApiProvider.requestVpbDeal(RequestParams.create().put
                                ("action", StoragePaths.modeMulti).put("id", String.valueOf
                                (value.categoryId))),
                                new VideoCallFragment2$UnlockSuccessConsumer(this),
                                new VideoCallFragment2$UnlockErrorConsumer(this),
                                new VideoCallFragment2$UnlockDoneAction(this)));
    }
}
