/*
 * Shows caller-built page views in a ViewPager that fills this frame. setViews copies the given
 * pages into the list that the pager's adapter reads from. It then tells the adapter the data
 * changed and jumps to the first page without animation. The adapter adds a stored page to the
 * pager when the pager asks for it, and removes it when the pager destroys it.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable banner of ready-made pages.
 */
public class BannerLayout extends FrameLayout {

    private final ViewPager viewPager;
    /**
     * Backing list for the adapter. Its size is the page count, and its entries are the exact
     * views placed in the pager.
     */
    private final List<View> views = new ArrayList<>();

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as the key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The stored view itself goes into the pager, not a copy. It can be added again
                // later only because destroyItem removed it from the container.
                View page = views.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and re-create every page on
                // notifyDataSetChanged, so a new list from setViews replaces the old views.
                return POSITION_NONE;
            }
        });
    }

    /**
     * The pages come built and loaded (setViews), so the banner itself loads no image; the loader
     * is accepted for callers that set one.
     */
    public void setImageLoader(BannerImageLoader imageLoader) {
    }

    /**
     * Replaces the pages and shows the first.
     */
    public void setViews(List<View> pages) {
        views.clear();
        // The list is copied, so later changes to the caller's list reach the pager only through
        // another setViews call.
        views.addAll(pages);
        viewPager.getAdapter().notifyDataSetChanged();
        // Without this the pager could keep its old index, which might point past a shorter new
        // list.
        viewPager.setCurrentItem(0, false);
    }

    public interface BannerImageLoader {
        void loadImage(Context context, String path, ImageView imageView);
    }
}
