package com.live.videochat.module.chat.content.adapter.hint;

import com.live.videochat.databinding.ItemMessageDeviceBinding;
import com.live.videochat.module.chat.content.adapter.model.message.TextMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.meet.videochat.R;

/**
 * Sets the message as layout variable 28 and leaves all binding to the base class.
 */
public final class HintMessageBinder extends BaseBindingBinder<TextMessage, ItemMessageDeviceBinding> {
    @Override
    protected final int getLayoutId() {
        return R.layout.e0;
    }



    @Override
    protected final int getVariableId() {
        return 28;
    }
}
