package com.live.videochat.module.messages.adapter.delegate;

import android.text.TextUtils;
import android.view.View;

import com.zenralix.common.LibConfig;
import com.live.videochat.databinding.ConversationItemBinding;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.live.videochat.module.chat.content.adapter.model.MessageType;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.module.chat.session.ChatItemMapper;
import com.live.videochat.module.messages.callback.ThreadActionListener;
import com.live.videochat.module.messages.conversation.model.ChatSession;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.TimeFormatter;
import com.meet.videochat.R;

/**
 * Binds one ChatSession row. The row whose thread ID equals currentUserId gets a fixed avatar and
 * title, and long-pressing it does nothing.
 */
public final class ThreadDelegate extends BaseMessageDelegate<ChatSession, ConversationItemBinding> {
  String currentUserId;

  public ThreadDelegate(ThreadActionListener listener) {
    super(listener);
  }

  @Override
  protected int getVariableId() {
    // The layout's session variable.
    return 6;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dv;
  }

  @Override
  protected void bindItem(BindingViewHolder<ConversationItemBinding> holder, ChatSession item) {
    bindThreadItem(holder, item);
  }

  private void bindThreadItem(final BindingViewHolder<ConversationItemBinding> holder,
      final ChatSession session) {
    super.bindItem(holder, session);

    // This is re-read on every bind. The field is shared by all rows, and the listeners below read
    // it when tapped, not when bound.
    currentUserId = co.weldania.core.ChatSession.getInstance().getCurrentUserJid();

    // A createTime of 0 counts as no time. INVISIBLE keeps the view's layout space, so the row
    // does not shift.
    if (session.lastMessage == null || session.lastMessage.chatMessage == null
        || session.lastMessage.createTime == 0) {
      holder.binding.timeView.setVisibility(View.INVISIBLE);
    } else {
      holder.binding.timeView.setVisibility(View.VISIBLE);
      holder.binding.timeView.setText(
          TimeFormatter.format(session.lastMessage.createTime, TimeFormatter.TIME_FORMAT));
    }

    // The current user's own thread gets a fixed avatar and title.
    if (TextUtils.equals(session.thread.getEntityID(), currentUserId)) {
      holder.binding.avatarView.setImageResource(R.drawable.kn);
      holder.binding.nameView.setText(LibConfig.context.getString(R.string.j3));
    } else {
      holder.binding.nameView.setText(session.userProfile.getName());
      ImageBindingAdapter.loadImage(holder.binding.avatarView, session.userProfile.getAvatarUrl());
    }
    if (session != null) {
      BaseMessage baseMessage = session.lastMessage;
      if (baseMessage == null) {
        // Without a mapped last message, the preview falls back to mapping the thread's own stored
        // last message.
        baseMessage = ChatItemMapper.createItem(session.thread.lastMessage());
      }
      if (baseMessage == null) {
        holder.binding.contentView.setText("");
      } else {
        // Type indexes come in pairs that share one preview. Only 11 and 12 carry text, via
        // TranslatedMessage. Any other index leaves contentView unchanged.
        switch (baseMessage.type.index) {
          case MessageType.RECEIVER_TEXT:
          case MessageType.SEND_TEXT:
            TranslatedMessage chatMessage = (TranslatedMessage) baseMessage;
            holder.binding.contentView.setText(chatMessage.originalText);
            break;
          case MessageType.RECEIVER_VOICE:
          case MessageType.SEND_VOICE:
            holder.binding.contentView.setText(LibConfig.context.getString(R.string.pt));
            break;
          case MessageType.RECEIVER_VIDEO_CALL:
          case MessageType.SEND_VIDEO_CALL:
            holder.binding.contentView.setText(LibConfig.context.getString(R.string.p7));
            break;
          case MessageType.RECEIVER_PICTURE:
          case MessageType.SEND_PICTURE:
            holder.binding.contentView.setText(LibConfig.context.getString(R.string.gn));
            break;
          case MessageType.RECEIVER_VIDEO:
            holder.binding.contentView.setText(LibConfig.context.getString(R.string.pu));
            break;
          case MessageType.SEND_VIDEO:
            holder.binding.contentView.setText(LibConfig.context.getString(R.string.pu));
            break;
          case MessageType.RECEIVER_STICKER:
          case MessageType.SEND_STICKER:
            holder.binding.contentView.setText(LibConfig.context.getString(R.string.nj));
            break;
          case MessageType.RECEIVER_GIFT:
          case MessageType.SEND_GIFT:
            holder.binding.contentView.setText(LibConfig.context.getString(R.string.fv));
            break;
        }
      }
    }

    holder.binding.vipIcon.setVisibility(session.userProfile.isVip() ? View.VISIBLE : View.GONE);
    // Counts above 99 are capped, so 150 shows "99+" and 99 shows "99".
    holder.binding.unreadView.setText(
        session.unreadCount > 99 ? "99+" : String.valueOf(session.unreadCount));

    holder.binding.nameView.setTextColor(LibConfig.context.getResources().getColor(
        session.userProfile.isVip()
            ? R.color.ec
            : R.color.e1));

    holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The badge is cleared on this view right away, without waiting for the list to rebind.
        if (actionListener != null) {
          actionListener.onThreadClick(session);
          holder.binding.unreadView.setVisibility(View.INVISIBLE);
          holder.binding.session.unreadCount=0;
        }
      }
    });

    holder.binding.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The own thread never opens the long-press menu, which is anchored on anchorView.
        if (actionListener != null && !TextUtils.equals(session.thread.getEntityID(), currentUserId)) {
          actionListener.onThreadLongClick(session, holder.binding.anchorView);
        }
        return true;
      }
    });
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public boolean onLongClick(View v) {
    return false;
  }
}
