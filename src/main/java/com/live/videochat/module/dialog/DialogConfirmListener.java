/*
 * Click listener that logs "event_chatroom_coins_insufficient_click_paid" and then dismisses its
 * dialog. Unlike CoinsInsufficientDialog's confirm handler, it opens no screen.
 */
package com.live.videochat.module.dialog;

import android.app.Dialog;
import android.view.View;

import com.live.videochat.module.analytics.EventTracker;

public final class DialogConfirmListener implements View.OnClickListener {
  final Dialog dialog;

  public final void onClick(View what) {
    EventTracker.notifyAttribution("event_chatroom_coins_insufficient_click_paid");
    this.dialog.dismiss();
  }

  public DialogConfirmListener(Dialog dialog) {
    this.dialog = dialog;
  }
}
