/*
 * A tab view for one category: it inflates its own layout to fill the tab, binds the category icon
 * URL, and shows or hides selectedIcon from a boolean flag.
 */
package com.live.videochat.module.chat.footer.sticker.help;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.live.videochat.databinding.TabStickerBinding;
import com.meet.videochat.R;

public class EmojiTabView extends FrameLayout {

    private TabStickerBinding mBinding;

    public EmojiTabView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fu, this, true);
    }

    /**
     * Shows selectedIcon when the flag is true. EmojisView passes its lock state here, so the icon
     * marks locked categories.
     */
    public void bindData(String imageUrl, boolean isUnlocked) {
        mBinding.setImageUrl(imageUrl);
        if (isUnlocked) {
            mBinding.selectedIcon.setVisibility(VISIBLE);
        } else {
            mBinding.selectedIcon.setVisibility(GONE);
        }
    }

    /**
     * Applies the same visibility rule as bindData without touching the image, and is used after
     * an unlock to refresh the icon in place.
     */
    public void updateEmojiLock(boolean isLock){
        if (isLock) {
            mBinding.selectedIcon.setVisibility(VISIBLE);
        } else {
            mBinding.selectedIcon.setVisibility(GONE);
        }
    }
}
