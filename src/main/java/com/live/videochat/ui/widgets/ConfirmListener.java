package com.live.videochat.ui.widgets;

import android.view.View;

/**
 * Confirm of a ConfirmDialog: closes it, then runs the owner's action.
 */
public final class ConfirmListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    private final View.OnClickListener action;

    public ConfirmListener(ConfirmDialog dialog, View.OnClickListener action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        action.onClick(v);
    }
}
