/*
 * Click listener that dismisses the held dialog and then runs the held action. The action runs
 * after dismissal and must be non-null.
 */
package com.live.videochat.module.dialog;

import android.support.v7.app.AlertDialog;
import android.view.View;

public final class ConfirmDialogHelper$1 implements View.OnClickListener {
  final AlertDialog dialog;
  final Runnable action;

  public ConfirmDialogHelper$1(AlertDialog dialog, Runnable action) {
    this.dialog = dialog;
    this.action = action;
  }

  public final void onClick(View what) {
    this.dialog.dismiss();
    this.action.run();
  }
}
