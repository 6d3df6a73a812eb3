/*
 * Binds a SentSticker ContactMessage by loading the image at message.phone into emojiImage. It
 * uses the sent-emoji layout, and MessageListAdapter routes only SentSticker messages here.
 */
package com.live.videochat.module.live.adapter;

import com.live.videochat.databinding.VideoSentEmojiItemViewBinding;
import com.live.videochat.module.chat.content.adapter.model.message.ContactMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.ImageLoader;
import com.meet.videochat.R;

class SentStickerDelegate extends BaseBindingBinder {
  @Override protected final void bindItem(BindingViewHolder holder, Object data) {
    super.bindItem(holder, data);
    ContactMessage message = (ContactMessage) data;
    VideoSentEmojiItemViewBinding binding = (VideoSentEmojiItemViewBinding) holder.binding;
    // The field named phone is used as the image source here.
    ImageLoader.loadImage(binding.emojiImage, message.phone);
  }

  @Override protected final int getLayoutId() {
    return R.layout.video_sent_emoji_item_view;
  }
  @Override protected final int getVariableId() {
    return 0;
  }
}
