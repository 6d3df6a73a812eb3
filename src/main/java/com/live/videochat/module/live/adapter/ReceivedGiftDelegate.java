/*
 * Binds a received gift message: it sets the message and a fixed received-gift text on the
 * binding, then loads the gift image from message.url into the icon view, using the layout named
 * by getLayoutId.
 */
package com.live.videochat.module.live.adapter;

import com.live.videochat.App;
import com.live.videochat.databinding.VideoReceivedGiftItemViewBinding;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

class ReceivedGiftDelegate extends BaseBindingBinder {
  public ReceivedGiftDelegate() {}

  @Override protected final void bindItem(BindingViewHolder holder, Object data) {
    super.bindItem(holder, data);
    TranslatableMessage message = (TranslatableMessage) data;
    VideoReceivedGiftItemViewBinding binding = (VideoReceivedGiftItemViewBinding) holder.binding;
    binding.setMessage(message);
    // The text comes from a string resource, so it is the same for every received gift.
    binding.setContent(App.getInstance().getResources().getString(R.string.gift_received_content));
    ImageLoader.loadImage(binding.icon, message.url);
  }

  @Override protected final int getLayoutId() {
    return R.layout.video_received_gift_item_view;
  }

  @Override protected final int getVariableId() {
    return 0;
  }
}
