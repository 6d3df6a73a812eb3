/*
 * Click listener for a dialog's cancel button: it dismisses the dialog it was built with and does
 * nothing else.
 */
package com.live.videochat.ui.widgets;

import android.view.View;

/**
 * Cancel of a LoginPromptDialog: only closes it.
 */
public final class PromptCancelListener implements View.OnClickListener {
    private final LoginPromptDialog dialog;

    public PromptCancelListener(LoginPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
