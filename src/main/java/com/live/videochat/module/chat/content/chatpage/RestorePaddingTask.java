package com.live.videochat.module.chat.content.chatpage;

/**
 * Puts back the idle layout: touches reach the list again, status bar height on top of the outer
 * layout, and topPadding above the frame.
 */
final class RestorePaddingTask implements Runnable {
    final ChatInputFragment fragment;

    RestorePaddingTask(ChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.binding.chatRecyclerView.setAllowDispatcher(true);
        fragment.binding.linearLayout1.setPadding(0, fragment.statusBarHeight, 0, 0);
        fragment.binding.frameLayout1.setPadding(0, fragment.topPadding, 0, 0);
    }
}
