/*
 * Click listener that holds one dialog and dismisses it on every click of the view.
 */
package com.live.videochat.module.dialog;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogHelper$1 implements View.OnClickListener {
  final Dialog dialog;

  public DismissDialogHelper$1(Dialog dialog) {
    this.dialog = dialog;
  }

  public final void onClick(View what) {
    this.dialog.dismiss();
  }
}
