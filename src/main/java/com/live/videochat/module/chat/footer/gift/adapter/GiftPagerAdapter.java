/*
 * Pages the gift categories for the outer pager, with one GiftPageFragment per PropCategory in the
 * public categories list. MessageGiftsView fills that list and calls notifyDataSetChanged. getItem
 * copies the category's props, sorts them by ascending priority, splits them into pages of 8 and
 * builds the fragment. Both getItem and instantiateItem assign clickListener, so new pages and
 * restored pages alike pass taps on. Tab titles are the category names.
 */
package com.live.videochat.module.chat.footer.gift.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.media.grid.util.Paginator;
import com.live.videochat.ui.widgets.ItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class GiftPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Callers change this list directly and must then call notifyDataSetChanged so getCount and
     * the pages match it.
     */
    public List<VCProto.PropCategory> categories = new ArrayList<>();
    private Context context;
    public ItemClickListener<VCProto.VPBProp> clickListener;
    /**
     * This must be set before pages are created, because getItem writes it into each fragment's
     * arguments.
     */
    public boolean isVideoView = false;

    public GiftPagerAdapter(Context mContext, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = mContext;
    }

    /**
     * Sorts by ascending priority through subtraction. For example, priorities 1 and 3 give -2, so
     * the prop with priority 1 comes first.
     */
    private final class GiftPriorityComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            return ((VCProto.VPBProp) o1).priority
                    - ((VCProto.VPBProp) o2).priority;
        }
    }

    @Override
    public final Fragment getItem(int index) {
        GiftPageFragment fragment = null;
        // An index outside the categories list returns null without building a fragment.
        if (index >= 0 && index < categories.size()) {
            VCProto.PropCategory category = categories.get(index);
            // The props are copied into a new list, so sorting never reorders the category's own
            // array, and a null category gives an empty page set.
            ArrayList<VCProto.VPBProp> data = new ArrayList<>();
            if (category != null) {
                data.addAll(Arrays.asList(category.vpbProps));
            }
            Collections.sort(data, new GiftPriorityComparator());
            // For example, 19 props become inner pages of 8, 8 and 3.
            fragment = GiftPageFragment.newInstance(Paginator.partition(data, 8), isVideoView);
        }
        if (fragment != null) {
            fragment.listener = clickListener;
        }
        return fragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A page the fragment manager restored comes back without getItem.
        GiftPageFragment fragment = (GiftPageFragment) super.instantiateItem(container, position);
        // This also picks up a clickListener that changed after getItem first built the fragment.
        fragment.listener = clickListener;
        return fragment;
    }

    @Override
    public final int getCount() {
        return categories.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (position >= 0 && position < categories.size()) {
            VCProto.PropCategory category = categories.get(position);
            // A null category shows an empty tab title instead of failing.
            return category != null ? category.categoryName : "";

        }
        return "";
    }
}
