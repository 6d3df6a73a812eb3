package com.live.videochat.module.messages.manager;

import co.weldania.core.dao.Thread;

import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.utility.CollectionUtils;

import io.a.n;
import io.a.o;
import io.a.p;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds ChatSession rows from the chat SDK's stored threads.
 */
public final class ThreadLoader {

  public n<List<ChatSession>> loadThreads() {
    return n.a(new p<List<ChatSession>>() {
      @Override
      public void subscribe(o<List<ChatSession>> emitter) throws Exception {
        // Each subscription reads the threads again and builds fresh sessions. A null thread list
        // yields an empty list.
        List<Thread> threadList = co.weldania.core.b_2.c().getThreads(co.weldania.core.f.b_2.e);
        List<ChatSession> chatSessionList = new ArrayList<>();
        for (Thread thread : CollectionUtils.nullToEmpty(threadList)) {
          chatSessionList.add(ThreadUtils.populateThreadItem(thread, new ChatSession()));
        }
        emitter.a(chatSessionList);
        emitter.a();
      }
    });
  }
}
