/*
 * Click handler for a dialog's cancel button. It dismisses the dialog first and then runs the
 * supplied action.
 */
package com.live.videochat.module.login;

import android.support.v7.app.AlertDialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Runnable action;

    public CancelClickListener(AlertDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        action.run();
    }
}
