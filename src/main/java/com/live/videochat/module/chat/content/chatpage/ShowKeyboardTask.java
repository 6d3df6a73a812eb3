/*
 * Run after a 200 ms delay so the keyboard opens once the page is shown.
 */
package com.live.videochat.module.chat.content.chatpage;

final class ShowKeyboardTask implements Runnable {
    final ChatInputFragment fragment;

    ShowKeyboardTask(ChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.showKeyboard();
    }
}
