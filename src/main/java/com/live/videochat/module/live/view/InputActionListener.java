/*
 * Callbacks for text edits, keyboard show and hide, clearing the input and toggling translation.
 */
package com.live.videochat.module.live.view;

public interface InputActionListener {
    void onTextChanged(String text);

    void onKeyboardShown();

    void onKeyboardHidden();

    void onInputCleared();

    void onTranslateToggled(boolean checked);
}
