/*
 * Helpers that map chat-core Thread objects to ChatSession list items and order the conversation
 * list. populateThreadItem copies a thread's ID, last message, unread count and matching user
 * profile into a ChatSession; the two sort methods reorder lists in place by the rules in their
 * comments.
 */
package com.live.videochat.module.messages.manager;

import android.text.TextUtils;

import co.weldania.core.dao.Thread;
import co.weldania.core.dao.User;

import com.live.videochat.model.UserProfile;
import com.live.videochat.module.chat.session.ChatItemMapper;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.module.messages.conversation.model.RecentPayItem;
import com.live.videochat.module.messages.conversation.model.ThreadItemType;
import com.live.videochat.utility.CollectionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ThreadUtils {
  /**
   * Fills the given ChatSession in place and returns it; lastMessage is left as it was when the
   * thread has no last message.
   */
  public static ChatSession populateThreadItem(Thread thread, ChatSession chatSession) {
    chatSession.threadId = thread.getEntityID();
    chatSession.thread = thread;
    if (thread.lastMessage() != null) {
      chatSession.lastMessage = ChatItemMapper.createItem(thread.lastMessage());
    }

    chatSession.itemType=ThreadItemType.Normal;
    chatSession.unreadCount = thread.getUnreadMessagesAmount();
    chatSession.userProfile = getThreadUserProfile(thread);

    return chatSession;
  }

  public static UserProfile getThreadUserProfile(Thread thread) {
    // Picks the user whose entity ID equals the thread's entity ID; with no match, or no users,
    // the profile is null.
    for (User user : CollectionUtils.nullToEmpty(thread.getUsers())) {
      if (user.getEntityID().equals(thread.getEntityID())) {
        return UserProfile.convert(user);
      }
    }
    return null;
  }

  // Recent-pay entry first, then the current user's own thread, then newest last message first.
  public static void sortMessages(List<Object> threadList) {
    // The current user's JID is read once per sort and compared with thread entity IDs.
    final String currentUserId=co.weldania.core.ChatSession.getInstance().getCurrentUserJid();
    Collections.sort(threadList, new Comparator<Object>() {
      @Override
      public int compare(Object o1, Object o2) {

        // A RecentPayItem on either side is handled before the ChatSession casts, so only
        // non-recent-pay entries reach those casts.
        if (o1 instanceof RecentPayItem){
          return -1;
        }

        if (o2 instanceof RecentPayItem){
          return 1;
        }

        ChatSession chatSession1 = (ChatSession) o1;
        ChatSession chatSession2 = (ChatSession) o2;
        if (TextUtils.equals(chatSession1.thread.getEntityID(),currentUserId)){
          return -1;
        }

        if (TextUtils.equals(chatSession2.thread.getEntityID(),currentUserId)){
          return 1;
        }

        // Without a last message a thread counts as time 1000, so it sorts after threads with
        // later createTime values.
        long time1=chatSession1==null||chatSession1.lastMessage==null?1000:chatSession1.lastMessage.createTime;
        long time2=chatSession2==null||chatSession2.lastMessage==null?1000:chatSession2.lastMessage.createTime;
        // The sign of the difference decides the order: times 5000 and 3000 give -2000, so the
        // result is -1 and the 5000 thread comes first.
        long distance=time2-time1;
        if (distance>0){
          return 1;
        }else if (distance<0){
          return -1;
        }

        return 0;
      }
    });
  }

  // The current user's own thread first, then newest last message first.
  public static void sortThreads(List<ChatSession> chatSessionList) {
    // Same ordering as sortMessages but without the recent-pay rule, so every element must be a
    // ChatSession.
    final String currentUserId=co.weldania.core.ChatSession.getInstance().getCurrentUserJid();
    Collections.sort(chatSessionList, new Comparator() {
      @Override
      public int compare(Object o1, Object o2) {
        ChatSession chatSession1 = (ChatSession) o1;
        ChatSession chatSession2 = (ChatSession) o2;

        if (TextUtils.equals(chatSession1.thread.getEntityID(),currentUserId)){
          return -1;
        }

        if (TextUtils.equals(chatSession2.thread.getEntityID(),currentUserId)){
          return 1;
        }

        long time1=chatSession1==null||chatSession1.lastMessage==null?1000:chatSession1.lastMessage.createTime;
        long time2=chatSession2==null||chatSession2.lastMessage==null?1000:chatSession2.lastMessage.createTime;
        long distance=time2-time1;
        if (distance>0){
          return 1;
        }else if (distance<0){
          return -1;
        }

        return 0;
      }
    });
  }
}
