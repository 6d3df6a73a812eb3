/*
 * Binds received chat messages, setting the text style from the translation state before the base
 * binder applies the item. When a message's translation has succeeded, the first bind at its
 * adapter position fades in the name and animates the text. That position is then remembered, so
 * later rebinds apply the final 14sp white style directly. Any other state gets the 16sp
 * untranslated style.
 */
package com.live.videochat.module.live.view;

import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import com.live.videochat.App;
import com.live.videochat.databinding.VideoReceivedTextItemViewBinding;
import com.live.videochat.module.chat.content.adapter.model.message.TranslateState;
import com.live.videochat.module.chat.content.adapter.model.message.TranslatedMessage;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public class TranslateMessageAdapter extends BaseBindingBinder<TranslatedMessage, VideoReceivedTextItemViewBinding> {

    /**
     * Adapter positions that have already played the translation animation; keyed by position, not
     * by message, and never cleared here.
     */
    private List<Integer> translatedPositions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.gf;
    }

    @Override
    protected void bindItem(BindingViewHolder<VideoReceivedTextItemViewBinding> holder, TranslatedMessage item) {
        bindTranslateItem(holder, item);
    }

    @Override
    protected int getVariableId() {
        return 45;
    }

    private void bindTranslateItem(BindingViewHolder<VideoReceivedTextItemViewBinding> holder,TranslatedMessage translatedMessage) {
        VideoReceivedTextItemViewBinding binding = holder.binding;
        if (translatedMessage.translateState == TranslateState.TranslateSuccess) {
            binding.text.setPadding(0, DeviceUtils.dpToPx(App.getInstance(), 2), 0, 0);
            // Example: row 3 binds after a successful translation, plays the fade and is recorded;
            // scrolling away and back rebinds row 3 with the static style and no animation.
            if (this.translatedPositions.contains(holder.getAdapterPosition())) {
                binding.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                binding.text.setTextColor(App.getInstance().getResources().getColor(android.R.color.white));
            } else {
                translatedPositions.add(holder.getAdapterPosition());
                binding.nameText.startAnimation(AnimationUtils.loadAnimation(App.getInstance(), android.R.anim.fade_in));
                ViewAnimUtils.animateTextSize(binding.text, new float[]{});
                ViewAnimUtils.animateTextColor(binding.text, 300, new int[]{});
            }
        } else {
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            binding.text.setTextColor(App.getInstance().getResources().getColor(R.color.dv));
        }
        // The base binding runs after the text styling above is set.
        super.bindItem(holder, translatedMessage);
    }
}
