/*
 * A click dismisses the held dialog and then runs the action if one was given; any exception from
 * the action reaches the click dispatcher.
 */
package com.live.videochat.module.live;

import android.view.View;

/**
 * 弹出对话框消失事件
 */

public final class DismissThenRunListener2 implements View.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;
    final Runnable action;

    public DismissThenRunListener2(android.support.v7.app.AlertDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }


}
