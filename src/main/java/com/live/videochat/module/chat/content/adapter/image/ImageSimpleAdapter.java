/*
 * Binds a row for a received picture message whose thumbnail is fetched asynchronously.
 * bindMessage applies the base binding and sender avatar, shows a placeholder and tags the row
 * with its message. It then subscribes to cacheNetThumbnail for the message's remote URL, passing
 * the hosting activity's bindUntilDestroy. On success, the cached local path is stored on the
 * message, handed to ChatItemMapper and displayed; on error, the remote URL is loaded instead. In
 * both outcomes, the tap, avatar and long-press handlers are attached only when the result
 * arrives.
 */
package com.live.videochat.module.chat.content.adapter.image;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ChatItemReceiverShortvideoBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.PictureMessage;
import com.live.videochat.module.chat.session.ChatItemMapper;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.support.mvvm.bindingadapter.ImageBindingAdapter;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

import io.reactivex.functions.Consumer;

public class ImageSimpleAdapter extends BaseMessageBinder {

    public ImageSimpleAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.b3;
    }

    @Override
    protected final int getVariableId() {
        return 0;
    }

    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindMessage((BindingViewHolder<ChatItemReceiverShortvideoBinding>) holder, (PictureMessage) item);
    }

    @Override
    protected final void bindItem(BindingViewHolder holder, Object item) {
        bindMessage(holder, (PictureMessage) item);
    }

    private void bindMessage(final BindingViewHolder<ChatItemReceiverShortvideoBinding> holder, final PictureMessage message) {
        super.bindItem(holder, message);
        loadSenderAvatar(holder.binding.avatarView);
        // Resetting to the placeholder keeps a recycled row from showing the previous message's
        // picture while the new thumbnail is still loading.
        holder.binding.thumbnailView.setImageResource(ImageBindingAdapter.getPlaceholderRes());
        // The tag records which message the row currently shows. The success callback compares it
        // by identity, so a result for a message whose row has since been rebound to another
        // message is dropped.
        holder.itemView.setTag(message);
        // The cast requires the row's context to be a VideoChatActivity; any other context throws
        // ClassCastException before the request starts.
        VideoChatActivity context = (VideoChatActivity) holder.itemView.getContext();
        // The thumbnail for message.remoteUrl is requested from the media path helper. The first
        // consumer receives a local file path, and the second receives any error.
        RxUtils.subscribe(ChatManager.getInstance().getMediaPathHelper().cacheNetThumbnail(message.remoteUrl),
                context.bindUntilDestroy(),
                new Consumer<String>() {
                    @Override
                    public void accept(String localPath) throws Exception {
                        // The async result may arrive late, so the view, its context and the row's
                        // current message are checked before anything is touched.
                        if (holder.binding.thumbnailView != null && holder.binding.thumbnailView.getContext() != null
                                && holder.itemView.getTag() == message) {
                            // Storing localPath on the message before saveItemAsync means the item
                            // passed to the save carries the cached path.
                            message.localPath = localPath;
                            // The tap handler calls the listener's onItemLongClick with the
                            // message, as the sent picture row does.
                            holder.binding.thumbnailView.setOnClickListener(new View.OnClickListener() {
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
                            holder.binding.thumbnailView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    if (listener != null) {
                                        listener.onItemMenuClick(message, view);
                                    }
                                    return true;
                                }
                            });
                            // Because this runs inside the tag check, a stale result neither
                            // updates the message nor saves it.
                            ChatItemMapper.saveItemAsync(message);
                            // The image is loaded from the locally cached path rather than from
                            // the remote URL.
                            ImageBindingAdapter.loadImage(holder.binding.thumbnailView, localPath);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (holder.binding.thumbnailView != null && holder.binding.thumbnailView.getContext() != null) {
                            holder.binding.thumbnailView.setOnClickListener(new View.OnClickListener() {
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
                            holder.binding.thumbnailView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    if (listener != null) {
                                        listener.onItemMenuClick(message, view);
                                    }
                                    return true;
                                }
                            });
                            // Without a cached file, the thumbnail falls back to loading
                            // message.remoteUrl directly, and message.localPath is left as it was.
                            ImageBindingAdapter.loadImage(holder.binding.thumbnailView, message.remoteUrl);
                        }
                    }
                });
    }

}
