/*
 * Shows the chats list and the video history as two swipeable tabs under a tab strip, each
 * labelled by the title at the same index.
 */
package com.live.videochat.module.messages;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.databinding.FragmentMessagesBinding;
import com.live.videochat.module.messages.conversation.ConversationListFragment;
import com.live.videochat.module.messages.videohistory.VideoHistoryFragment;
import com.meet.videochat.R;

/**
 * The messages screen: the conversations and the video history as two tabs.
 */
public class MessagesFragment extends BaseFragment<FragmentMessagesBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.dd;
    }

    @Override
    protected void initViews() {
        // The pages are built on each initViews call. Pages and titles share indices, so the two
        // arrays must change together.
        final Fragment[] pages = {new ConversationListFragment(), VideoHistoryFragment.newInstance()};
        final int[] titles = {R.string.messages_tab_chats, R.string.messages_tab_calls};
        // The child fragment manager ties these pages to this fragment, because they are nested
        // inside it rather than owned by the activity.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
