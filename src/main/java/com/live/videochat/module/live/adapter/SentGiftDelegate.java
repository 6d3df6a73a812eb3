/*
 * Binds a sent gift message by setting a fixed sent-gift text and loading message.url into
 * giftImage. Unlike ReceivedGiftDelegate, it never passes the message object itself to the
 * binding.
 */
package com.live.videochat.module.live.adapter;

import com.live.videochat.App;
import com.live.videochat.databinding.VideoSentGiftItemViewBinding;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatableMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

class SentGiftDelegate extends BaseBindingBinder {
  @Override protected final void bindItem(BindingViewHolder holder, Object data) {
    super.bindItem(holder, data);
    TranslatableMessage message = (TranslatableMessage) data;
    VideoSentGiftItemViewBinding binding = (VideoSentGiftItemViewBinding) holder.binding;
    // The text is a shared string resource and does not vary per gift.
    binding.setContent(App.getInstance().getResources().getString(R.string.gift_sent_content));
    ImageLoader.loadImage(binding.giftImage, message.url);
  }

  @Override protected final int getLayoutId() {
    return R.layout.video_sent_gift_item_view;
  }

  @Override protected final int getVariableId() {
    return 0;
  }
}
