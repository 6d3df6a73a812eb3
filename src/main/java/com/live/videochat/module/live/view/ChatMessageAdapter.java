/*
 * Row binder for TranslatedMessage items that overrides only the layout resource and the binding
 * variable id, so every other step comes from BaseBindingBinder.
 */
package com.live.videochat.module.live.view;

import com.live.videochat.databinding.VideoSentTextItemViewBinding;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.meet.videochat.R;

public class ChatMessageAdapter extends BaseBindingBinder<TranslatedMessage, VideoSentTextItemViewBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.gj;
    }

    @Override
    protected int getVariableId() {
        return 45;
    }
}
