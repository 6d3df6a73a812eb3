/*
 * Callback that each registered login listener receives when SessionManager.notifyLoggedIn runs.
 */
package com.live.videochat.module.account;

public interface SessionListener {
    void onLoggedIn();
}
