package com.live.videochat.module.chat.footer.sticker;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.live.videochat.App;
import com.live.videochat.databinding.FragmentStickerBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.media.grid.util.Paginator;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sticker category panel. Materials are split into pages of 8, and each page is an EmojiItemView
 * inside a pager, with a lock layout that shows the unlock price.
 */
public class EmojiPageView extends FrameLayout implements View.OnClickListener {
    private FragmentStickerBinding mDataBinding;
    private EmojiPagerAdapter mStickerAdapter;
    private ItemClickListener<VCProto.Material> clickListener;
    /**
     * One view per page, matched to data by index. Both lists must keep the same size.
     */
    private List<EmojiItemView> emojiItemViews = new ArrayList<>();

    private List<List<VCProto.Material>> data = new ArrayList<>();
    private VCProto.MaterialCategory materialCategory;

    private ItemClickListener<VCProto.MaterialCategory> onUnlockClickListener;

    public EmojiPageView(Context context, ItemClickListener<VCProto.Material> listener) {
        super(context);
        init(listener);
    }

    protected void init(ItemClickListener<VCProto.Material> clickListener) {
        this.clickListener = clickListener;
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.di, this, true);
        mStickerAdapter = new EmojiPagerAdapter();
        mDataBinding.viewPager.setAdapter(mStickerAdapter);
        mDataBinding.indicator.setViewPager(mDataBinding.viewPager);

    }

    /**
     * This variant sorts by priority and treats a null material array as empty. The lock overlay
     * and the unlock button are always hidden, and the unlocked view is shown.
     */
    public void bindData(VCProto.MaterialCategory category) {
        if (category != null) {
            materialCategory = category;
            data.clear();
            data.addAll(convertData(category.materials));
            // The views are rebuilt before notifying, so getCount already returns the new page
            // count.
            createViews(data);
            mStickerAdapter.notifyDataSetChanged();
            // Refresh the indicator so its number of dots follows the new page count.
            mDataBinding.indicator.getDataSetObserver().onChanged();
            LiveUtils.isEmojiPurchased(category.categoryId);
            mDataBinding.lockLayout.getRoot().setVisibility(GONE);
            mDataBinding.lockLayout.unlockButton.setVisibility(GONE);
            mDataBinding.lockLayout.unlockedView.setVisibility(
                    VISIBLE);
            mDataBinding.lockLayout.priceText.setText(App.getInstance().getString(
                    R.string.jf, category.price));
            mDataBinding.lockLayout.unlockButton.setOnClickListener(this);
        }
    }
    /**
     * This variant keeps the server order without sorting, and category.materials must not be
     * null. The lock overlay is hidden on every path. Only when noUnlockAnim is true are the price
     * and unlock buttons wired.
     */
    public void bindData(VCProto.MaterialCategory category, boolean noUnlockAnim) {
        if (category != null) {
            materialCategory = category;
            data.clear();
            data.addAll(Paginator.partition(covertDataType(category.materials), 8));
            createViews(data);
            mStickerAdapter.notifyDataSetChanged();
            mDataBinding.indicator.getDataSetObserver().onChanged();
            if (noUnlockAnim) {
                if (LiveUtils.isEmojiPurchased(category.categoryId)) {
                    mDataBinding.lockLayout.getRoot().setVisibility(GONE);
                } else {
                    mDataBinding.lockLayout.getRoot().setVisibility(
                            GONE);
                }
                mDataBinding.lockLayout.priceText.setText(App.getInstance().getString(
                        R.string.jf, category.price));

                mDataBinding.lockLayout.unlockAltButton.setOnClickListener(this);
                mDataBinding.lockLayout.unlockButton.setOnClickListener(this);
            } else {
                mDataBinding.lockLayout.getRoot().setVisibility(GONE);
            }
        }
    }

    /**
     * Copies the array in order. A null array throws NullPointerException.
     */
    private List<VCProto.Material> covertDataType(VCProto.Material[] materials) {
        ArrayList<VCProto.Material> mlist=new ArrayList<>();
        for(int i=0;i<materials.length;i++){
            mlist.add(materials[i]);
        }
        return mlist;

    }


    /**
     * Each call replaces the list with fresh views. Views from an earlier bind are no longer used
     * by the adapter.
     */
    private void createViews(List<List<VCProto.Material>> data) {
        emojiItemViews = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            emojiItemViews.add(new EmojiItemView(getContext(), clickListener));
        }
    }

    final class EmojiPagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            return emojiItemViews.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The view is bound to its page's materials each time the pager instantiates it.
            EmojiItemView itemView = emojiItemViews.get(position);
            itemView.bindData(data.get(position));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes the pager discard and re-instantiate every page on
         * notifyDataSetChanged, so the newly created views replace the old ones.
         */
        @Override
        public final int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * A null array is treated as empty. Items are sorted by ascending priority before being split
     * into pages of 8.
     */
    private List<List<VCProto.Material>> convertData(VCProto.Material[] it) {
        List<List<VCProto.Material>> pages = new ArrayList<>();
        List<VCProto.Material> items = new ArrayList<>();
        if (it != null) {
            items.addAll(Arrays.asList(it));
        }
        Collections.sort(items, new MaterialPriorityComparator());
        pages = Paginator.partition(items, 8);
        return pages;
    }

    /**
     * Ascending priority, so priority 1 comes before priority 2.
     */
    private final class MaterialPriorityComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            return ((VCProto.Material) o1).priority
                    - ((VCProto.Material) o2).priority;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the view with id oy is handled. The fades run first, then the listener is told
            // which category to unlock.
            case R.id.oy:
                ViewAnimUtils.fadeViewVisibility(
                        mDataBinding.lockLayout.unlockButton, false);
                ViewAnimUtils.fadeViewVisibility(
                        mDataBinding.lockLayout.unlockedView, true);
                // With no unlock listener set, only the fade animation runs.
                if (getOnUnlockClickListener() != null) {
                    getOnUnlockClickListener().onItemClick(materialCategory);
                }
                break;
        }
    }

    public ItemClickListener<VCProto.MaterialCategory> getOnUnlockClickListener() {
        return onUnlockClickListener;
    }

    public void setOnUnlockClickListener(ItemClickListener<VCProto.MaterialCategory> onUnlockClickListener) {
        this.onUnlockClickListener = onUnlockClickListener;
    }
}
