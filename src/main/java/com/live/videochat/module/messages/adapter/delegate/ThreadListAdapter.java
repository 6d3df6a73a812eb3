/*
 * Conversation-list adapter that starts from an empty list and dispatches rows by item class:
 * RecentPayItem entries go to RecentPayDelegate and ChatSession entries to ThreadDelegate, both
 * sharing one ThreadActionListener.
 */
package com.live.videochat.module.messages.adapter.delegate;

import com.live.videochat.module.messages.callback.ThreadActionListener;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.module.messages.conversation.model.RecentPayItem;
import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;

import java.util.ArrayList;

public final class ThreadListAdapter extends BaseItemAdapter {
  public ThreadListAdapter(ThreadActionListener actionListener) {
    super(new ArrayList<>());
    register(RecentPayItem.class, new RecentPayDelegate(actionListener));
    register(ChatSession.class, new ThreadDelegate(actionListener));
  }
}
