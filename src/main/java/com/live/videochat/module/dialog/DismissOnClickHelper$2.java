/*
 * Same behavior as DismissOnClickHelper$1: the dialog captured at construction is dismissed
 * whenever the view is clicked.
 */
package com.live.videochat.module.dialog;

import android.app.Dialog;
import android.view.View;

public final class DismissOnClickHelper$2 implements View.OnClickListener {
  final Dialog dialog;

  public DismissOnClickHelper$2(Dialog dialog) {
    this.dialog = dialog;
  }

  public final void onClick(View what) {
    this.dialog.dismiss();
  }
}
