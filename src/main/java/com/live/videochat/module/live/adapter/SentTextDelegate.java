/*
 * Binds every ContactMessage whose type is not SentSticker. It inflates the received-emoji layout
 * and loads the image at message.phone into the overlay view, with no text set.
 */
package com.live.videochat.module.live.adapter;

import com.live.videochat.databinding.VideoReceivedEmojiItemViewBinding;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

class SentTextDelegate extends BaseBindingBinder {
  @Override protected final void bindItem(BindingViewHolder holder, Object data) {
    super.bindItem(holder, data);
    ContactMessage message = (ContactMessage) data;
    VideoReceivedEmojiItemViewBinding binding = (VideoReceivedEmojiItemViewBinding) holder.binding;
    // As in SentStickerDelegate, phone is the image source, loaded into overlay.
    ImageLoader.loadImage(binding.overlay, message.phone);
  }

  @Override protected final int getLayoutId() {
    return R.layout.video_received_emoji_item_view;
  }

  @Override protected final int getVariableId() {
    return 0;
  }
}
