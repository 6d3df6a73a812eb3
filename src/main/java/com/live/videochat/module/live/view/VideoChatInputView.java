/*
 * Chat input bar that rises above the soft keyboard and sinks away when it closes. A
 * KeyboardHelper, created lazily on the first showView, reports keyboard changes. The first report
 * of a visible keyboard records its height and shows the bar, and every report of a hidden
 * keyboard hides it. showView and hideView share one routine that moves, fades and scales the bar,
 * toggling the system keyboard only when something changed. The send button hands the text to a
 * TextSendListener and clears the field, and destroy detaches the helper's layout listener.
 */
package com.live.videochat.module.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.live.videochat.databinding.VideoMessageInputBinding;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.utility.KeyboardHelper;
import com.live.videochat.utility.SwitchButton;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

/**
 * Description:  聊天输入框
 */

public class VideoChatInputView extends AbsWidgetView<String, VideoMessageInputBinding> implements
        View.OnClickListener, SwitchButton.CheckedChangeListener {

    private KeyboardHelper keyboardHelper;
    /**
     * Only the first visible-keyboard report acts, because keyboardHeight is stored once and never
     * reset; later show reports, even with a new height, are ignored, while every hide report
     * calls hideView.
     */
    private KeyboardHelper.KeyboardListener keyboardListener = new KeyboardHelper.KeyboardListener() {
        //软键盘监听
        @Override
        public void onKeyboardHeightChanged(boolean showKeyboard, int keyboardHeight) {
            if (showKeyboard) {
                if (VideoChatInputView.this.keyboardHeight == 0) {
                    VideoChatInputView.this.keyboardHeight = keyboardHeight;
                    VideoChatInputView.this.showView();
                }
            } else {
                VideoChatInputView.this.hideView();
            }
        }
    };

    /**
     * Zero until the keyboard is first measured; the translation derived from it uses the negative
     * value when showing and the positive value when hiding.
     */
    private int keyboardHeight;

    private TextSendListener textRequestSendListener;

    /**
     * 初始化view
     */
    public VideoChatInputView(Context context) {
        super(context);
    }

    public VideoChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView() {
        binding.divider.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The background is chosen from count, the number of characters inserted by this
                // edit rather than the total length: typing picks bt, and a deletion picks bs even
                // while text remains.
                binding.sendButton.setBackground(getResources().getDrawable( count > 0 ? R.drawable.bt :R.drawable.bs));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gb;
    }

    @Override
    public void onClick(View v) {
        // Only the divider and the send button register this listener; one id sends the text and
        // the other closes the keyboard.
        switch (v.getId()) {
            case R.id.sj:
                // The text is sent even when empty, and the field and hint are cleared whatever
                // onSendText returns, or when no listener is set.
                if (textRequestSendListener != null)
                    textRequestSendListener.onSendText(binding.editText.getText().toString());

                binding.editText.setText("");
                binding.editText.setHint("");
                break;
            case R.id.s7:
                hideKeyBoard();
                break;
            default:
        }
    }


    public void initKeyboardChangeListener() {
        if (keyboardHelper == null) {
            keyboardHelper = new KeyboardHelper(this);
            keyboardHelper.listener = keyboardListener;
        }
    }

    @Override
    public boolean showView() {
        initKeyboardChangeListener();
        // The keyboard opens only if the routine reports a change, so a second showView while the
        // bar is already shown does nothing.
        boolean flag = updateInputVision(true);

        if (flag) {
            showKeyBoard();
        }
        return flag;
    }

    @Override
    public boolean hideView() {
        boolean flag = updateInputVision(false);
        if (flag) {
            hideKeyBoard();
        }
        return flag;
    }


    /**
     * Targets translationY of -keyboardHeight when showing and +keyboardHeight when hiding; with a
     * 600px keyboard, showing moves the bar to -600 and hiding moves it to 600. Returns false when
     * both translation and visibility already match, and callers then skip the keyboard call.
     */
    private boolean updateInputVision(boolean showKeyboard) {
        int translationHeight = showKeyboard ? -keyboardHeight : keyboardHeight;
        final int visibility = showKeyboard ? VISIBLE : GONE;
        new StringBuilder("updateInputVision:").append(showKeyboard).append("\t").append(translationHeight).append("\t").append(getTranslationY());
        if (getTranslationY() != translationHeight
                || getVisibility() != visibility) {
            float scale = showKeyboard ? 1f : 0;
            float alpha = showKeyboard ? 1f : 0;
            // All four animate calls drive the view's single ViewPropertyAnimator, so alpha, scale
            // and translation run together for 200 ms.
            animate().alpha(alpha).setDuration(200).start();
            animate().scaleX(scale).setDuration(200).start();
            animate().scaleY(scale).setDuration(200).start();
            animate().setDuration(200).translationY(translationHeight).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Visibility changes at the start when showing and at the end when hiding, so
                    // the fade and shrink stay visible in both directions.
                    if (showKeyboard) setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!showKeyboard) setVisibility(GONE);
                }
            }).start();

            if (visibilityListener != null) {
                // keyboard height is not known yet, so listeners are not told
                if (showKeyboard && keyboardHeight == 0) {
                    return true;
                }
                visibilityListener.onStateChanged(showKeyboard, translationHeight);
            }
            return true;
        }
        return false;
    }


    private void showKeyBoard() {
        binding.editText.requestFocus();
        UIHelper.showSystemKeyBoard(getContext(), binding.editText);
    }

    private boolean hideKeyBoard() {
        UIHelper.hideSystemKeyBoard(getContext(), binding.editText);
        return true;
    }

    /**
     * keyboardHelper itself stays set, so a later initKeyboardChangeListener does not build a new
     * one.
     */
    public void destroy() {
        if (this.keyboardHelper != null) {
            // detach the global layout listener from the observed view
            if (keyboardHelper.contentView != null) {
                keyboardHelper.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardHelper);
                keyboardHelper.contentView = null;
            }
        }
    }


    public void setInputTextEventsListener(TextSendListener textSendListener) {
        this.textRequestSendListener = textSendListener;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Saves the translate switch state under is_open_translate; this view does not restyle or
        // notify anyone when it changes.
        AppPreferences.getInstance().putBoolean2("is_open_translate", isChecked);
    }

    public interface TextSendListener {
        boolean onSendText(String text);
    }
}
