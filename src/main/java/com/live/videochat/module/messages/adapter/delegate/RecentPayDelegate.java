/*
 * Binds the single recent-pay row in the conversation list: it runs the base binding, sets itself
 * as the row's click listener, picks an icon by device type, and opens RecentPayUserActivity when
 * the row is tapped.
 */
package com.live.videochat.module.messages.adapter.delegate;

import android.view.View;

import com.live.videochat.databinding.ItemRecentPayBinding;
import com.live.videochat.module.messages.callback.ThreadActionListener;
import com.live.videochat.module.messages.conversation.model.RecentPayItem;
import com.live.videochat.module.recentpay.RecentPayUserActivity;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.DeviceUtils;
import com.meet.videochat.R;

public final class RecentPayDelegate extends BaseMessageDelegate<RecentPayItem, ItemRecentPayBinding> {
  public RecentPayDelegate(ThreadActionListener listener) {
    super(listener);
  }

  @Override
  protected void bindItem(BindingViewHolder<ItemRecentPayBinding> holder, RecentPayItem item) {
    // Delegates to a private helper, whose super.bindItem call reaches BaseBindingBinder's binding
    // rather than this override.
    bindRecentPayItem(holder, item);
  }

  @Override
  protected int getVariableId() {
    // None: the layout's variable 6 takes a ChatSession, not this item.
    return 0;
  }

  private void bindRecentPayItem(BindingViewHolder<ItemRecentPayBinding> holder,
      RecentPayItem item) {
    super.bindItem(holder, item);
    holder.itemView.setOnClickListener(this);

    // Tablets get drawable j8, other devices get j9.
    boolean isPad=DeviceUtils.isTablet();
    holder.binding.icon.setImageResource(isPad?R.drawable.j8:R.drawable.j9);
  }

  @Override
  public void onClick(View v) {
    RecentPayUserActivity.start(v.getContext());
  }

  @Override
  public boolean onLongClick(View v) {
    // Returning false leaves long presses unconsumed; no long-click listener is set on the row
    // anyway.
    return false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.e4;
  }
}
