/*
 * Menu action that deletes a chat message through ChatCore's thread manager, passing the session's
 * thread and the message's chatMessage. The delete runs as an RxJava Completable, and the outcome
 * is handled only in the observer callbacks.
 */
package com.live.videochat.module.chat.action;

import android.widget.Toast;

import co.weldania.core.ChatCore;

import com.live.videochat.App;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.session.ChatEventHub;
import com.live.videochat.module.chat.session.ChatListener;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.meet.videochat.R;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public final class DeleteAction extends MessageAction {

    public DeleteAction(String payload) {
        super(payload);
    }

    @Override
    public final void execute(ChatSession session, BaseMessage message) {
        // Deletion is asynchronous. On success, each registered listener gets onItemRemoved with
        // the same message, which is how the UI learns of the change.
        ChatCore.threadManager().deleteMessage(session.thread, message.chatMessage)
                .subscribe(new CompletableObserver() {
                    @Override
                    public final void onSubscribe(Disposable d2) {}

                    @Override
                    public final void onComplete() {
                        ChatEventHub eventHub = ChatManager.getInstance().getEventHub();
                        for (ChatListener listener : eventHub.listeners) {
                            listener.onItemRemoved(message);
                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // On failure, listeners are not notified, so the message stays where it is
                        // in the UI.
                        Toast.makeText(App.getInstance(), App.getInstance().getResources().getString(R.string.e9), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
