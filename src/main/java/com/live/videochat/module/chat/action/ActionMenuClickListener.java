/*
 * Click handler for one popup row: it runs the action at its stored position against ChatManager's
 * primaryChat and the adapter's message, then dismisses the popup.
 */
package com.live.videochat.module.chat.action;

import android.view.View;

import com.live.videochat.module.chat.session.ChatManager;

final class ActionMenuClickListener implements View.OnClickListener {
    final ActionMenu.ActionMenuAdapter adapter;
    final int position;

    ActionMenuClickListener(ActionMenu.ActionMenuAdapter adapter2, int position2) {
        adapter = adapter2;
        position = position2;
    }

    @Override
    public final void onClick(View v) {
        adapter.actions.get(position).execute(ChatManager.getInstance().primaryChat, adapter.message);
        adapter.popup.dismiss();
    }
}
