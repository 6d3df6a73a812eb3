/*
 * Binds an incoming picture row in two phases. Synchronously it tags the row with its message,
 * clears the tap handlers and shows a placeholder; then it asks the media path helper to cache the
 * remote thumbnail locally. On success the message gets the local path, is saved and the local
 * file is shown; on error the remote URL is shown instead. Either way the tap handlers are
 * installed only once the result arrives, and only if the row still shows the same message, which
 * the itemView tag records.
 */
package com.live.videochat.module.chat.content.adapter.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ChatItemReceiverPictureBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.VideoMessage;
import com.live.videochat.module.chat.session.ChatItemMapper;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

import io.reactivex.functions.Consumer;

/**
 * 列表 item - 图片消息（接收）
 */
public class ImageMessageAdapter extends BaseMessageBinder {
    /**
     * The listener goes to the base binder; the handlers below check it for null before each call.
     */
    public ImageMessageAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected int getVariableId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b2;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        bindImageMessage((BindingViewHolder) holder, (VideoMessage) data);
    }

    @Override
    protected void bindItem(BindingViewHolder holder, Object data) {
        bindImageMessage(holder, (VideoMessage) data);
    }

    private void bindImageMessage(final BindingViewHolder<ChatItemReceiverPictureBinding> holder,
                                  final VideoMessage message) {
        super.bindItem(holder, message);

        // The tag marks which message this holder shows now; the callbacks compare it by
        // reference, not with equals.
        holder.itemView.setTag(message);
        // Clearing these stops a recycled row from acting on its previous message while the new
        // result is pending.
        holder.binding.pictureView.setOnClickListener(null);
        holder.binding.avatarView.setOnClickListener(null);
        holder.binding.pictureView.setOnLongClickListener(null);
        loadSenderAvatar(holder.binding.avatarView);
        // The placeholder hides the image left from the previous message until the new one loads.
        holder.binding.pictureView.setImageResource(ImageBindingAdapter.getPlaceholderRes());

        // The row must live in a VideoChatActivity or this cast throws; its bindUntilDestroy()
        // ties the request to that activity's lifetime.
        VideoChatActivity activity = (VideoChatActivity) holder.itemView.getContext();

        // 先取本地路径，成功则保存并加载本地图片，失败则加载远程地址
        RxUtils.subscribe(ChatManager.getInstance().getMediaPathHelper().cacheNetThumbnail(message.remoteUrl), activity.bindUntilDestroy(), new Consumer<String>() {
            @Override
            public void accept(String localPath) throws Exception {
                // The result arrives after the bind has returned. It is dropped if the view has
                // lost its context or the row now shows another message.
                if (holder.binding.pictureView == null || holder.binding.pictureView.getContext() == null) {
                    return;
                }
                // Example: a holder bound to message A is rebound to B before A's result arrives;
                // the tag is now B, so A's result is dropped.
                if (holder.itemView.getTag() != message) {
                    return;
                }

                // Set before saveItemAsync so the saved record carries the cached path.
                message.localPath = localPath;
                holder.binding.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemLongClick(message, v);
                        }
                    }
                });
                holder.binding.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSenderProfile(v.getContext());
                    }
                });
                holder.binding.pictureView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemMenuClick(message, v);
                        }
                        return true;
                    }
                });
                ChatItemMapper.saveItemAsync(message);
                // The image loads from the local copy without waiting for the save.
                ImageBindingAdapter.loadImage(holder.binding.pictureView, localPath);
            }
        }, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same staleness checks as the success path; the error value itself is ignored.
                if (holder.binding.pictureView == null || holder.binding.pictureView.getContext() == null) {
                    return;
                }
                if (holder.itemView.getTag() != message) {
                    return;
                }

                holder.binding.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemLongClick(message, v);
                        }
                    }
                });
                holder.binding.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSenderProfile(v.getContext());
                    }
                });
                holder.binding.pictureView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemMenuClick(message, v);
                        }
                        return true;
                    }
                });
                // No local copy: the path is not stored or saved, and the remote URL is loaded
                // directly.
                ImageBindingAdapter.loadImage(holder.binding.pictureView, message.remoteUrl);
            }
        });
    }
}
