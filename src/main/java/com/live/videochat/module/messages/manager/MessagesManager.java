/*
 * Process-wide holder that lazily creates one ThreadLoader and one ThreadEventDispatcher on first
 * request and returns the same objects on later calls.
 */
package com.live.videochat.module.messages.manager;

public class MessagesManager {
  private static MessagesManager instance;

  public MessagesManager() {
  }

  /**
   * The method itself is synchronized, so the inner checks run under that lock, and the first
   * caller creates the instance.
   */
  public static synchronized MessagesManager getInstance() {
    if (instance == null) {
      synchronized (MessagesManager.class) {
        if (instance == null) {
          instance = new MessagesManager();
        }
      }
    }
    return instance;
  }

  private ThreadLoader threadLoader;

  public final ThreadLoader getThreadLoader() {
    if (threadLoader == null) {
      threadLoader = new ThreadLoader();
    }
    return threadLoader;
  }

  private ThreadEventDispatcher eventDispatcher;

  public final ThreadEventDispatcher getEventDispatcher() {
    if (eventDispatcher == null) {
      eventDispatcher = new ThreadEventDispatcher();
    }
    return eventDispatcher;
  }
}
