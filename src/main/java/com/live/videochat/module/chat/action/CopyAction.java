/*
 * Menu action that puts its stored text on the system clipboard as plain text and shows a short
 * toast. The clipboard service and the toast both come from App.getInstance(), so no Activity is
 * needed.
 */
package com.live.videochat.module.chat.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.live.videochat.App;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.meet.videochat.R;

public final class CopyAction extends MessageAction {

    private String text = null;

    public CopyAction(String payload, String text) {
        super(payload);
        this.text = text;
    }

    @Override
    public final void execute(ChatSession session, BaseMessage message) {
        ClipboardManager clipData = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is copied as an empty string.
        clipData.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.dw), Toast.LENGTH_SHORT).show();
    }
}
