/*
 * Click listener that only dismisses the dialog it was built with; the dialog passed in must not
 * be null.
 */
package com.live.videochat.module.live;

import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;

    public DismissDialogListener(android.support.v7.app.AlertDialog d) {
        dialog = d;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
