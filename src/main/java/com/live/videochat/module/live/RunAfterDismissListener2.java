package com.live.videochat.module.live;

import android.view.View;

public final class RunAfterDismissListener2 implements View.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;
    final Runnable action;

    public RunAfterDismissListener2(android.support.v7.app.AlertDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // Runs after dismiss, through LiveUtils.runSafely instead of calling the action directly.
        LiveUtils.runSafely(action);
    }
}
