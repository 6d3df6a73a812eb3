package com.live.videochat.ui.widgets;

import android.view.View;

/**
 * Confirm of a LoginPromptDialog: closes it, then runs the owner's action.
 */
public final class PromptConfirmListener implements View.OnClickListener {
    private final LoginPromptDialog dialog;
    private final View.OnClickListener action;

    public PromptConfirmListener(LoginPromptDialog dialog, View.OnClickListener action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        action.onClick(v);
    }
}
