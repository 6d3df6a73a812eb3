/*
 * Click handler for a dialog's confirm button. It dismisses the dialog first and only then runs
 * the supplied action.
 */
package com.live.videochat.module.login;

import android.support.v7.app.AlertDialog;
import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    final AlertDialog dialog;
    final Runnable action;

    public ConfirmClickListener(AlertDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        action.run();
    }

}
