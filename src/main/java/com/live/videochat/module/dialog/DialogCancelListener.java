/*
 * Click listener that dismisses the dialog handed to its constructor and takes no other action.
 */
package com.live.videochat.module.dialog;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {

  final Dialog dialog;

  public DialogCancelListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onClick(View what) {
    dialog.dismiss();
  }
}
