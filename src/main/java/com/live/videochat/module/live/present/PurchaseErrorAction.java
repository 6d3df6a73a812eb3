/*
 * Rx error consumer for a private-video purchase made through PurchaseVideoPresenter. It hides the
 * loading indicator when the activity is a VideoChatActivity and shows a failure toast. It then
 * reports a coins Failure event with the throwable's stack trace, reading the target and source
 * from the presenter.
 */
package com.live.videochat.module.live.present;

import android.util.Log;
import android.widget.Toast;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.ui.widgets.LBEToast;
import com.meet.videochat.R;

import io.reactivex.functions.Consumer;

public final class PurchaseErrorAction implements Consumer {
  final PurchaseVideoPresenter presenter;

  public PurchaseErrorAction(PurchaseVideoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object o) throws Exception {
    // The emitted value must be a Throwable, or this cast throws ClassCastException.
    Throwable t = (Throwable) o;
    if (presenter.activity instanceof VideoChatActivity) {
      ((VideoChatActivity) presenter.activity).hideLoading();
    }
    LBEToast.makeText(presenter.activity, R.string.lb, Toast.LENGTH_SHORT).show();

    EventTracker.reportUnlockPrivateVideoPaidResult(
        presenter.targetJid, presenter.source, "coins", "Failure", Log.getStackTraceString(t));
  }
}
