/*
 * Builds prop grid pages where each page's RecyclerView is a DownloadProgressAdapter showing
 * VPBProp items through PropAdapter, so download events refresh the matching cells. The discount
 * flag only selects which divider drawable the grid uses.
 */
package com.live.videochat.module.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.view.PropAdapter;
import com.live.videochat.ui.widgets.DrawableDividerDecoration;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public final class PropPagerAdapter extends GridPagerAdapter<VCProto.VPBProp> {
  private boolean selected = false;
  private ItemClickListener<VCProto.VPBProp> listener;

  public PropPagerAdapter(Context context, ItemClickListener<VCProto.VPBProp> listener, boolean showDiscount) {
    super(context);
    // Holds the showDiscount flag; it is read only when picking the divider.
    this.selected = showDiscount;
    this.listener = listener;
  }

  @Override public final RecyclerView.Adapter createAdapter(List<VCProto.VPBProp> datas) {
    DownloadProgressAdapter adapter = new DownloadProgressAdapter();
    // The same adapter is also handed to PropAdapter alongside the click listener.
    adapter.register(VCProto.VPBProp.class, new PropAdapter(listener, adapter));
    // Copying the list keeps the page's items apart from the caller's list.
    adapter.setItems(new ArrayList<>(datas));
    return adapter;
  }

  @Override public final RecyclerView.ItemDecoration createItemDecoration() {
    return new DrawableDividerDecoration(context, selected ? R.drawable.prop_divider_selected : R.drawable.prop_divider);
  }
}
