/*
 * Sends XMPP chat state notifications, such as composing or paused, for a conversation thread.
 * setChatState maps the app's state onto Smack's ChatState, finds or creates the Smack Chat keyed
 * by the thread's entity ID, and hands both to the shared chat state manager. Nothing is sent
 * until the returned Completable is subscribed. The work then runs on the io scheduler, and
 * completion is delivered on the Android main thread.
 */
package co.weldania.xmpp.handlers;

import co.weldania.core.dao.Thread;
import co.weldania.core.handlers.TypingIndicatorHandler;
import co.weldania.xmpp.XMPPManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jxmpp.jid.impl.JidCreate;

public class XMPPTypingIndicatorHandler implements TypingIndicatorHandler {

    public XMPPTypingIndicatorHandler () {
    }

    public void typingOn(Thread thread) {

    }

    public void typingOff(Thread thread) {

    }

    @Override
    public Completable setChatState(final TypingIndicatorHandler.State state, final Thread thread) {

        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                ChatState chatState;

                // Each app state maps to the Smack state of the same name. Any other value, which
                // only a later-added enum constant could be, falls back to active.
                switch (state) {
                    case active:
                        chatState = ChatState.active;
                        break;
                    case composing:
                        chatState = ChatState.composing;
                        break;
                    case paused:
                        chatState = ChatState.paused;
                        break;
                    case inactive:
                        chatState = ChatState.inactive;
                        break;
                    case gone:
                        chatState = ChatState.gone;
                        break;
                    default:
                        chatState = ChatState.active;
                        break;
                }

                ChatManager chatManager = ChatManager.getInstanceFor(XMPPManager.shared().getConnection());
                // The entity ID serves both as the chat's thread ID and, below, as the bare JID,
                // so a chat created here is found by this same lookup next time.
                Chat chat = chatManager.getThreadChat(thread.getEntityID());

                if(chat == null) {
                    // Passing null as the listener means incoming messages on this chat are not
                    // handled here. A malformed entity ID makes JidCreate throw, and
                    // Completable.create routes that exception to onError.
                    chat = chatManager.createChat(JidCreate.entityBareFrom(thread.getEntityID()), thread.getEntityID(), null);
                }
                XMPPManager.shared().chatStateManager() .setCurrentState(chatState, chat);
                // Completion is signalled only after setCurrentState returns, so subscribers see
                // success only once the state has been handed to the chat state manager.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
