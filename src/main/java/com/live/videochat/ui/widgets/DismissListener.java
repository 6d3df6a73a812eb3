/*
 * Click handler for a ConfirmDialog's cancel button; it dismisses the dialog and runs nothing
 * else.
 */
package com.live.videochat.ui.widgets;

import android.view.View;

/**
 * Cancel of a ConfirmDialog: only closes it.
 */
public final class DismissListener implements View.OnClickListener {
    private final ConfirmDialog dialog;

    public DismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
