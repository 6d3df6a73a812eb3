/*
 * Wraps a header view given to the adapter; binding does nothing, so the header keeps whatever
 * content the caller set.
 */
package com.live.videochat.ui.widgets.onerecycler;

import android.view.View;

final class HeaderViewHolder extends OneViewHolder<Object> {
    final OneRecyclerAdapter adapter;

    HeaderViewHolder(OneRecyclerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void bind(int position, Object item) {

    }
}
