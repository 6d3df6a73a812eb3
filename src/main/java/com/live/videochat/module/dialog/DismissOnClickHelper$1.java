/*
 * Stores the dialog passed in at construction and calls its dismiss on each click, doing no other
 * work.
 */
package com.live.videochat.module.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 点击时自动dismiss dialog
 */
public final class DismissOnClickHelper$1 implements View.OnClickListener {

  final Dialog dialog;

  public DismissOnClickHelper$1(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onClick(View what) {
    dialog.dismiss();
  }
}
