/*
 * Fades the header in as the page scrolls. The id text hides past 10 px, the divider's alpha grows
 * with the scroll offset, and the gender frame switches background once alpha passes 0.7.
 */
package com.live.videochat.module.mine;

import android.view.View;

import com.live.videochat.ui.widgets.ObservableScrollView;
import com.meet.videochat.R;

/**
 * 个人信息页面滚动监听
 */

final class ProfileScrollListener implements ObservableScrollView.OnScrollChangedListener {
    final ProfileBaseFragment fragment;

    ProfileScrollListener(ProfileBaseFragment profileBaseFragment) {
        fragment = profileBaseFragment;
    }

    @Override
    public final void onScrollChanged(ObservableScrollView obj, int x, int y,
                                      int oldX, int oldY) {
        fragment.binding.idText.setVisibility(y > 10 ? View.GONE : View.VISIBLE);
        // Alpha is y/800 and is not capped here. For example, y=400 gives 0.5 and y=560 gives 0.7,
        // so the background switches just past 560.
        float alpha = y > 0 ? y / 800f : 0f;
        fragment.binding.genderFrame.setBackgroundResource(alpha > 0.7 ? R.color.ag : R.color.dq);
        fragment.binding.divider.setAlpha(alpha);
    }
}
