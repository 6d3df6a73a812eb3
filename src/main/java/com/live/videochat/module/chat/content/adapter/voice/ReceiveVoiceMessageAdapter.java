/*
 * Binds a received VoiceMessage whose audio must first be fetched into a local file. bindVoiceItem
 * clears the bubble's listeners, tags the row with its item and subscribes to the media cache
 * download tied to the activity's lifetime. When a path arrives and the tag still matches,
 * setListeners attaches playback, long-press menu and avatar handlers. Playback reports through
 * PlayCallback, which starts or stops one lazily built looping animation held by the adapter and
 * shown in voiceIcon.
 */
package com.live.videochat.module.chat.content.adapter.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ReceiverVoiceItemBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.ChatAnimationFrames;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.VoiceMessage;
import com.live.videochat.module.chat.media.MediaCache;
import com.live.videochat.module.chat.media.play.PlayCallback;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.module.chat.session.media.file.VoiceFileNamer;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

import io.reactivex.functions.Consumer;

import java.io.File;

public class ReceiveVoiceMessageAdapter extends BaseMessageBinder {
    /**
     * One drawable per adapter instance, created on first use by getPlayAnimation and reused for
     * every row this adapter binds.
     */
    private AnimationDrawable playAnimation;

    public ReceiveVoiceMessageAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.b8;
    }

    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, Object object) {
        bindVoiceItem((BindingViewHolder)holder, (VoiceMessage)object);
    }

    @Override
    protected final int getVariableId() {
        return 29;
    }

    @Override
    protected final void bindItem(BindingViewHolder holder, Object object) {
        bindVoiceItem(holder, (VoiceMessage)object);

    }

    private void  bindVoiceItem(final BindingViewHolder<ReceiverVoiceItemBinding> holder, final VoiceMessage item) {
        super.bindItem(holder,item);
        // The cast throws unless the item view was inflated with a VideoChatActivity context. The
        // download is subscribed through that activity's bindUntilDestroy.
        VideoChatActivity activity = (VideoChatActivity) holder.itemView.getContext();
        MediaCache downloader = ChatManager.getInstance().getMediaPathHelper();
        // The message's fileName is used as the download URL and is also the input to the cached
        // file name.
        String url = item.fileName;
        // the row's current message, so a late download result for another one is discarded
        holder.itemView.setTag(item);
        // Both bubble listeners are cleared here because a recycled holder may still carry ones
        // bound to an earlier message's path.
        holder.binding.contentLayout.setOnClickListener(null);
        holder.binding.contentLayout.setOnLongClickListener(null);
        // the voice file is cached in the downloader's directory under a name derived from its url
        RxUtils.subscribe(downloader.cacheNetFile(url, downloader.voiceReceiveDir + File.separator + VoiceFileNamer.getFileName(url) + ".amr"), activity.bindUntilDestroy(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The success value is the local path of the cached file.
                String path = (String) o;
                // Listeners are attached only when the download succeeds. Until then, the holder
                // has no content listeners.
                if (holder.itemView.getTag() != item) {
                    return;
                }
                setListeners(path, holder, item);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // download errors are ignored
            }
        });
    }

    private void setListeners(final String path, final BindingViewHolder<ReceiverVoiceItemBinding> holder, final VoiceMessage item) {
        // A tap plays the cached file at path through ChatManager's voice player, passing the item
        // along with it.
        holder.binding.contentLayout.setOnClickListener((v) -> {
            ChatManager.getInstance().getVoicePlayer().play(item, new PlayCallback() {
                @Override
                public void onStart() {
                    // The running check keeps start() from being called again on the shared
                    // drawable; only when it starts here is it placed into this row's voiceIcon.
                    if (!getPlayAnimation(holder.itemView.getContext()).isRunning()) {
                        getPlayAnimation(holder.itemView.getContext()).start();
                        holder.binding.voiceIcon.setImageDrawable(getPlayAnimation(holder.itemView.getContext()));
                    }
                }

                @Override
                public void onStop() {
                    stopPlayAnimation(holder.binding.voiceIcon);
                }

                @Override
                public void onError() {
                    stopPlayAnimation(holder.binding.voiceIcon);
                }
            }, path);
        });

        // Returning true consumes the long press, so the click listener does not also run.
        holder.binding.contentLayout.setOnLongClickListener((v)->{
            if (listener != null) {
                listener.onItemMenuClick(item, v);
            }
            return true;
        });

        holder.binding.avatar.setOnClickListener((v) -> {
            Context context = v.getContext();
            openSenderProfile(context);
        });
    }

    /**
     * Stops the shared drawable and puts the static icon back; used on both normal stop and
     * playback error.
     */
    private void stopPlayAnimation(ImageView view) {
        getPlayAnimation(view.getContext()).stop();
        view.setImageResource(R.drawable.mi);
    }

    final AnimationDrawable getPlayAnimation(Context context) {
        // Frames are added only when context is non-null, and whatever is built on the first call
        // is kept for later calls. Three frames of 250, 300 and 350 ms make one 900 ms cycle,
        // which repeats because setOneShot is false.
        if (playAnimation == null) {
            AnimationDrawable drawable = new AnimationDrawable();
            if (context != null) {
                drawable.addFrame(context.getResources().getDrawable(ChatAnimationFrames.getSecondaryFrameIds()[0]), 250);
                drawable.addFrame(context.getResources().getDrawable(ChatAnimationFrames.getSecondaryFrameIds()[1]), 300);
                drawable.addFrame(context.getResources().getDrawable(ChatAnimationFrames.getSecondaryFrameIds()[2]), 350);
            }
            drawable.setOneShot(false);
            playAnimation = drawable;
        }
        return playAnimation;
    }
}
