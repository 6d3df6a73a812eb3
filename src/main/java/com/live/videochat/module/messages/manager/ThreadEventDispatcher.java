package com.live.videochat.module.messages.manager;

import com.live.videochat.module.messages.conversation.model.ChatSession;

import io.a.d.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds a ChatSession for every thread-added or thread-updated event and forwards it to every
 * registered listener in list order.
 */
public final class ThreadEventDispatcher {
  /**
   * Callers add and remove listeners directly on this public list.
   */
  public List<ThreadListener> listeners=new ArrayList<>();

  public ThreadEventDispatcher() {
    co.weldania.core.b_2.f().sourceOnMain().a(co.weldania.core.d.b_2.a(co.weldania.core.d.a_2.PrivateThreadAdded)).a(new f() {
      @Override
      public final void accept(Object o) throws Exception {
        co.weldania.core.d.b_2 chatEvent = (co.weldania.core.d.b_2) o;
        // One session instance is shared by all listeners for this event.
        ChatSession chatSession = ThreadUtils.populateThreadItem(chatEvent.c,new ChatSession());
        for (ThreadListener listener:listeners){
          listener.onThreadAdded(chatSession);
        }
      }
    });

    co.weldania.core.b_2.f().sourceOnMain().a(co.weldania.core.d.b_2.a(co.weldania.core.d.a_2.ThreadDetailsUpdated)).a(new f() {
      @Override
      public final void accept(Object o) throws Exception {
        co.weldania.core.d.b_2 chatEvent = (co.weldania.core.d.b_2) o;
        ChatSession chatSession = ThreadUtils.populateThreadItem(chatEvent.c,new ChatSession());
        for (ThreadListener listener:listeners){
          listener.onThreadUpdated(chatSession);
        }
      }
    });
  }
}
