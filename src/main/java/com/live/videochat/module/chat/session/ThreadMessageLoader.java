/*
 * Loads a page of messages for a thread and emits them once, as chat items sorted by date. The
 * work runs when the returned Observable is subscribed, and it blocks that thread until ChatCore
 * answers.
 */
package com.live.videochat.module.chat.session;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.Message;
import co.weldania.core.dao.Thread;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.internal.observers.BlockingMultiObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ThreadMessageLoader {

    public final Observable<List<BaseMessage>> loadMessages(final Message fromMessage, final Thread thread) {
        return Observable.create(new ObservableOnSubscribe<List<BaseMessage>>() {

            @Override
            public final void subscribe(ObservableEmitter<List<BaseMessage>> emitter) throws Exception {
                // 第一步，读取历史消息
                Single<List<Message>> status = ChatCore.threadManager()
                        .loadMoreMessagesForThread(fromMessage, 30, thread);
                // This observer bridges the Single, which requests 30 messages relative to
                // fromMessage, into blocking code.
                BlockingMultiObserver<List<Message>> e = new BlockingMultiObserver<>();
                status.subscribe(e);

                // blockingGet waits for the Single and rethrows its error. The error escapes
                // subscribe, and Observable.create delivers it to the subscriber as onError.
                List<Message> messageList = e.blockingGet();
                List<BaseMessage> result = new ArrayList<>();
                for (Message message : messageList) {
                    // Each message is mapped as it arrives; the sort below fixes the final order.
                    BaseMessage bm = ChatItemMapper.createItem(message);
                    result.add(bm);
                }

                Collections.sort(result, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        BaseMessage l = (BaseMessage) lhs;
                        BaseMessage r = (BaseMessage) rhs;
                        // Compares by sign instead of returning the long difference, which may not
                        // fit in an int. The result is oldest first: with l at 1000 ms and r at
                        // 2000 ms, diff is 1000, so -1 puts l before r.
                        long diff = r.chatMessage.getDate().getMillis() - l.chatMessage.getDate().getMillis();
                        if (diff > 0) {
                            return -1;
                        } else if (diff < 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });

                // 返回
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }
}
