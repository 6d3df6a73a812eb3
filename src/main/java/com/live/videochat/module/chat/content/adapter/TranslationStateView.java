/*
 * Shows or hides a translating indicator for a message row, driven only by the TranslateState
 * passed to updateMessageState.
 */
package com.live.videochat.module.chat.content.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.live.videochat.databinding.TranslationStateBinding;
import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.meet.videochat.R;

public class TranslationStateView extends FrameLayout {

    private TranslationStateBinding viewSendStateBinding;

    public TranslationStateView(Context context) {
        super(context);
        init();
    }

    public TranslationStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TranslationStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        // Attaches the inflated layout to this FrameLayout. The view keeps no message or listener,
        // only the binding.
        viewSendStateBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.h_, this, true);
    }
    public void updateMessageState(TranslateState translateState) {
        // Every state other than Translating, including null, hides the indicator, so a recycled
        // view never keeps an indicator left visible from an earlier row.
        if(translateState == TranslateState.Translating) {
            viewSendStateBinding.translatingIndicator.setVisibility(View.VISIBLE);
        } else {
            viewSendStateBinding.translatingIndicator.setVisibility(View.GONE);
        }
    }
}
