/*
 * Page methods for setup, back handling, keyboard and item actions; ChatInputFragment overrides
 * all eight.
 */
package com.live.videochat.module.chat.content.listener;

import android.widget.ImageView;

import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

public interface ChatListView {
    void fixStatusBar();
    boolean isBackAllowed();
    void onItemAction(BaseMessage item);
    void onShown();
    void onShownWithKeyboard();
    void hideKeyboard();
    void showContent();
    ImageView getBackgroundImage();
}
