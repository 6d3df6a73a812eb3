/*
 * Builds an Observable that, on each subscription, reads all private threads from the chat core,
 * converts each one through ThreadUtils.populateThreadItem, emits the list once and completes.
 */
package com.live.videochat.module.messages.manager;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.Thread;
import co.weldania.core.threads.ThreadType;

import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.utility.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public final class ThreadLoader {

  public Observable<List<ChatSession>> loadThreads() {
    return Observable.create(new ObservableOnSubscribe<List<ChatSession>>() {
      @Override
      public void subscribe(ObservableEmitter<List<ChatSession>> emitter) throws Exception {
        // The read happens when subscribed, on the subscribing thread unless a scheduler is
        // applied.
        List<Thread> threadList = ChatCore.threadManager().getThreads(ThreadType.Private);
        List<ChatSession> chatSessionList = new ArrayList<>();
        // A null thread list is treated as empty, so an empty list is still emitted.
        for (Thread thread : CollectionUtils.nullToEmpty(threadList)) {
          chatSessionList.add(ThreadUtils.populateThreadItem(thread, new ChatSession()));
        }
        emitter.onNext(chatSessionList);
        emitter.onComplete();
      }
    });
  }
}
