/*
 * Receives ChatSession snapshots from ThreadEventDispatcher when a thread is added or updated.
 */
package com.live.videochat.module.messages.manager;

import com.live.videochat.module.messages.conversation.model.ChatSession;

public interface ThreadListener {
  void onThreadAdded(ChatSession chatSession);

  void onThreadUpdated(ChatSession chatSession);
}
