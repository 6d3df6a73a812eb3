/*
 * Relays chat-core thread events to registered ThreadListener objects. The constructor subscribes
 * to two filtered streams of the event source: PrivateThreadAdded events go to onThreadAdded and
 * ThreadDetailsUpdated events go to onThreadUpdated, each after being turned into a ChatSession.
 */
package com.live.videochat.module.messages.manager;

import co.weldania.core.ChatCore;
import co.weldania.core.events.ChatEvent;
import co.weldania.core.events.EventType;

import com.live.videochat.module.messages.conversation.model.ChatSession;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class ThreadEventDispatcher {
  /**
   * Callers add and remove listeners on this public list directly, and each event reaches them in
   * list order.
   */
  public List<ThreadListener> listeners=new ArrayList<>();

  public ThreadEventDispatcher() {
    ChatCore.events().sourceOnMain().filter(ChatEvent.filterType(EventType.PrivateThreadAdded)).subscribe(new Consumer() {
      @Override
      public final void accept(Object o) throws Exception {
        ChatEvent chatEvent = (ChatEvent) o;
        // One fresh ChatSession is built per event and passed to every listener.
        ChatSession chatSession = ThreadUtils.populateThreadItem(chatEvent.thread,new ChatSession());
        for (ThreadListener listener:listeners){
          listener.onThreadAdded(chatSession);
        }
      }
    });

    ChatCore.events().sourceOnMain().filter(ChatEvent.filterType(EventType.ThreadDetailsUpdated)).subscribe(new Consumer() {
      @Override
      public final void accept(Object o) throws Exception {
        ChatEvent chatEvent = (ChatEvent) o;
        ChatSession chatSession = ThreadUtils.populateThreadItem(chatEvent.thread,new ChatSession());
        for (ThreadListener listener:listeners){
          listener.onThreadUpdated(chatSession);
        }
      }
    });
  }
}
