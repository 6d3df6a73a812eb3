/*
 * Click listener that dismisses its dialog and then runs an optional action; a null action just
 * closes the dialog.
 */
package com.live.videochat.module.live;

import android.view.View;

/**
 * onclick listener : 引用对话框 包含onclick动作 可选是否赋值
 * 执行onclick事件->dismiss dialog
 * 执行action
 */
public final class DismissThenRunListener implements View.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;
    final Runnable action;

    public DismissThenRunListener(android.support.v7.app.AlertDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes first, so the action always runs after the dialog has been told to
        // close.
        dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
