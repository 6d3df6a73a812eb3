package com.live.videochat.utility;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible frame from contentView's layout passes and tells the listener
 * when the soft keyboard opens, closes or changes height. Remove it from contentView's
 * ViewTreeObserver when done.
 */
public final class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        /**
         * keyboardHeight is 0 when the keyboard is closed.
         */
        void onKeyboardHeightChanged(boolean isOpen, int keyboardHeight);
    }

    public View contentView;
    public KeyboardListener listener;

    private int keyboardHeight;

    public KeyboardHelper(View contentView) {
        this.contentView = contentView;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = contentView.getRootView().getHeight();
        int covered = rootHeight - visible.bottom;
        // Less than a quarter of the window is a navigation bar, not a keyboard.
        int height = covered > rootHeight / 4 ? covered : 0;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (listener != null) {
                listener.onKeyboardHeightChanged(height > 0, height);
            }
        }
    }
}
