package com.live.videochat.module.chat.content.chatpage;

/**
 * Puts back the idle layout: touches reach the list again, status bar height on top of the outer
 * layout, and topPadding above the frame.
 */
final class RestorePaddingTask implements Runnable {
    final ChatInputFragment binding;

    RestorePaddingTask(ChatInputFragment binding) {
        this.binding = binding;
    }

    @Override
    public final void run() {
        binding.binding.chatRecyclerView.setAllowDispatcher(true);
        binding.binding.linearLayout1.setPadding(0, binding.statusBarHeight, 0, 0);
        binding.binding.frameLayout1.setPadding(0, binding.topPadding, 0, 0);
    }
}
