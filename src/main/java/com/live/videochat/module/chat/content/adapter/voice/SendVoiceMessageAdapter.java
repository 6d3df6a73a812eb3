/*
 * Binds a VoiceMessage on the current user's side. bindVoiceItem runs the base binding, shows the
 * current user's avatar, passes the item and listener to the send-state view, and attaches avatar,
 * long-press and tap handlers. A tap plays the audio through ChatManager's voice player, whose
 * PlayCallback starts or stops one lazily built looping animation shown in statusImage.
 */
package com.live.videochat.module.chat.content.adapter.voice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import co.weldania.core.ChatCore;

import com.live.videochat.databinding.SendVoiceItemBinding;
import com.live.videochat.module.chat.ChatItemListener;
import com.live.videochat.module.chat.content.ChatAnimationFrames;
import com.live.videochat.module.chat.content.adapter.BaseMessageBinder;
import com.live.videochat.module.chat.content.adapter.model.message.VoiceMessage;
import com.live.videochat.module.chat.media.play.PlayCallback;
import com.live.videochat.module.chat.session.ChatManager;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.meet.videochat.R;

/**
 * Binds a sent VoiceMessage. It plays straight from item.content with no download step, so its
 * listeners are set on every bind.
 */
public class SendVoiceMessageAdapter extends BaseMessageBinder {
    /**
     * Created on first use by getPlayAnimation and shared by every row this adapter instance
     * binds, so stopping it stops the animation wherever it is shown.
     */
    private AnimationDrawable playAnimation;

    public SendVoiceMessageAdapter(ChatItemListener listener) {
        super(listener);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bf;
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

    private void  bindVoiceItem(final BindingViewHolder<SendVoiceItemBinding> holder, final VoiceMessage item) {
        super.bindItem(holder,item);
        // The avatar comes from ChatCore on each bind, so it follows the current user rather than
        // the message.
        holder.binding.setAvatarUrl(ChatCore.currentUser().getAvatarURL());
        holder.binding.sendStateView.updateMessageState(item, listener);

        holder.binding.avatarImage.setOnClickListener((v) -> {
            Context context = v.getContext();
            openSelfProfile(context);
        });

        // Returning true consumes the long press, so the click listener below does not run on
        // release.
        holder.binding.contentLayout.setOnLongClickListener((v)->{
            if (listener != null) {
                listener.onItemMenuClick(item, v);
            }
            return true;
        });

        holder.binding.contentLayout.setOnClickListener((v) -> {
            ChatManager.getInstance().getVoicePlayer().play(item, new PlayCallback() {
                @Override
                public void onStart() {
                    // The running check avoids restarting the shared drawable; only when it starts
                    // here is it set into this row's statusImage.
                    if (!getPlayAnimation(holder.itemView.getContext()).isRunning()) {
                        getPlayAnimation(holder.itemView.getContext()).start();
                        holder.binding.statusImage.setImageDrawable(getPlayAnimation(holder.itemView.getContext()));
                    }
                }

                @Override
                public void onStop() {
                    stopPlayAnimation(holder.binding.statusImage);
                }

                @Override
                public void onError() {
                    stopPlayAnimation(holder.binding.statusImage);
                }
            }, item.content);
        });
    }

    /**
     * Used for both stop and error, so the row returns to its static icon either way.
     */
    private void stopPlayAnimation(ImageView view) {
        getPlayAnimation(view.getContext()).stop();
        view.setImageResource(R.drawable.mt);
    }

    final AnimationDrawable getPlayAnimation(Context context) {
        // Built from the primary frame set, where the received adapter uses the secondary one;
        // 250, 300 and 350 ms frames give a 900 ms loop. Frames are added only when context is
        // non-null, and the first result is kept.
        if (playAnimation == null) {
            AnimationDrawable drawable = new AnimationDrawable();
            if (context != null) {
                drawable.addFrame(context.getResources().getDrawable(ChatAnimationFrames.getPrimaryFrameIds()[0]), 250);
                drawable.addFrame(context.getResources().getDrawable(ChatAnimationFrames.getPrimaryFrameIds()[1]), 300);
                drawable.addFrame(context.getResources().getDrawable(ChatAnimationFrames.getPrimaryFrameIds()[2]), 350);
            }
            drawable.setOneShot(false);
            playAnimation = drawable;
        }
        return playAnimation;
    }
}
