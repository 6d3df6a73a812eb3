/*
 * Binds a conversation divider row to a fixed layout; the item type is Object, so any data can
 * fill the slot.
 */
package com.live.videochat.module.chat.content.adapter.divider;

import com.live.videochat.databinding.ItemMessageLoadBinding;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.meet.videochat.R;

/**
 * 会话窗口中的分隔项
 */
public final class DividerAdapter extends BaseBindingBinder<Object, ItemMessageLoadBinding> {
    @Override
    protected int getVariableId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e1;
    }
}
