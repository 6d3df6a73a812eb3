/*
 * Rx success consumer for a private-video purchase, where the emitted value is the local path of
 * the bought video. A null or empty path is handled as a failure. On a real path, it stores the
 * path in the presenter's video info and broadcasts that info locally so any registered
 * PurchaseVideoPresenter showing the same file can update. It then reloads account info and
 * reports Success. Both branches hide loading when the activity is a VideoChatActivity and show a
 * toast.
 */
package com.live.videochat.module.live.present;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.live.videochat.App;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.ui.widgets.LBEToast;
import com.live.videochat.utility.Callback2;
import com.meet.videochat.R;

import io.reactivex.functions.Consumer;

public final class PurchaseSuccessAction implements Consumer {
  final PurchaseVideoPresenter presenter;

  public PurchaseSuccessAction(PurchaseVideoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object o) throws Exception {
    // The emitted value must be a String, or this cast throws ClassCastException.
    String localPath = (String) o;
    if (!TextUtils.isEmpty(localPath)) {
      if (presenter.activity instanceof VideoChatActivity) {
        ((VideoChatActivity) presenter.activity).hideLoading();
      }
      LBEToast.makeText(presenter.activity, R.string.lc, Toast.LENGTH_SHORT).show();
      // The path is set before the info is put into the intent, so receivers copy this local path
      // as the new videoUrl.
      presenter.videoInfo.videoUrl = localPath;

      // broadcast the purchased video so open views can refresh
      Intent intent = new Intent("action_purchase_video_success");
      intent.putExtra("video_info", presenter.videoInfo);
      LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);

      // update session manager
      SessionManager.getInstance().loadAccountInfo((Callback2) null);

      EventTracker.reportUnlockPrivateVideoPaidResult(
              presenter.targetJid, presenter.source, "coins", "Success", "");
    } else {
      if (presenter.activity instanceof VideoChatActivity) {
        ((VideoChatActivity) presenter.activity).hideLoading();
      }
      LBEToast.makeText(presenter.activity, R.string.lb, Toast.LENGTH_SHORT).show();
      EventTracker.reportUnlockPrivateVideoPaidResult(
              presenter.targetJid, presenter.source, "coins", "Failure", "no_reason");
    }
  }
}
