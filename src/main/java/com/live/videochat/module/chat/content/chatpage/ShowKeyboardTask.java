package com.live.videochat.module.chat.content.chatpage;

/**
 * Posted with a delay to open the keyboard on the given fragment.
 */
final class ShowKeyboardTask implements Runnable {
    final ChatInputFragment binding;

    ShowKeyboardTask(ChatInputFragment binding) {
        this.binding = binding;
    }

    @Override
    public final void run() {
        binding.showKeyboard();
    }
}
