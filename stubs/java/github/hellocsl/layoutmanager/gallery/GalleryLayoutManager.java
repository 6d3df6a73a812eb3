/*
 * Stand-in for github.hellocsl:GalleryLayoutManager, which is not served. Only what the app calls:
 * a one-row gallery whose items are all as wide as the first (as tall, when vertical), the
 * selected item centred in the RecyclerView; it settles on the nearest item when a scroll ends,
 * and hands each laid-out item to the ItemTransformer with its distance from the centre in items.
 */
package github.hellocsl.layoutmanager.gallery;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GalleryLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private final boolean horizontal;
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    /** Item size along the scroll axis, margins and decorations included; 0 until measured. */
    private int itemSize;
    /** Distance scrolled from item 0 being centred. */
    private int scrollOffset;
    private int pendingPosition = -1;

    public GalleryLayoutManager(int orientation) {
        horizontal = orientation == LinearLayoutManager.HORIZONTAL;
    }

    /**
     * Becomes recyclerView's layout manager with the item at selectedPosition centred.
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        pendingPosition = selectedPosition;
        recyclerView.setLayoutManager(this);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return !horizontal;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (itemSize == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemSize = mainSize(first);
            removeAndRecycleView(first, recycler);
        }
        if (pendingPosition >= 0) {
            scrollOffset = pendingPosition * itemSize;
            pendingPosition = -1;
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset(state)));
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int offset = Math.max(0, Math.min(scrollOffset + delta, maxOffset(state)));
        int consumed = offset - scrollOffset;
        scrollOffset = offset;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int direction = targetPosition * itemSize < scrollOffset ? -1 : 1;
        return horizontal ? new PointF(direction, 0) : new PointF(0, direction);
    }

    /**
     * A finished scroll moves on to centre the nearest item.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && recyclerView != null && itemSize > 0) {
            int nearest = Math.round(scrollOffset / (float) itemSize);
            int delta = nearest * itemSize - scrollOffset;
            if (delta != 0) {
                recyclerView.smoothScrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
            }
        }
    }

    private int maxOffset(RecyclerView.State state) {
        return Math.max(0, (state.getItemCount() - 1) * itemSize);
    }

    private int mainSize(View view) {
        return horizontal ? getDecoratedMeasuredWidth(view) + margins(view, true)
                : getDecoratedMeasuredHeight(view) + margins(view, false);
    }

    private static int margins(View view, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    /**
     * Lays out the items that reach into the view: item i is centred at the view's centre plus
     * i item sizes, less the scroll offset.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int length = horizontal ? getWidth() : getHeight();
        int center = length / 2;
        for (int i = 0; i < state.getItemCount(); i++) {
            int itemCenter = center + i * itemSize - scrollOffset;
            if (itemCenter + itemSize / 2 < 0 || itemCenter - itemSize / 2 > length) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child), h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top;
            if (horizontal) {
                left = itemCenter - (w + margins(child, true)) / 2;
                top = (getHeight() - h - margins(child, false)) / 2;
            } else {
                left = (getWidth() - w - margins(child, true)) / 2;
                top = itemCenter - (h + margins(child, false)) / 2;
            }
            layoutDecoratedWithMargins(child, left, top, left + w + lp.leftMargin + lp.rightMargin,
                    top + h + lp.topMargin + lp.bottomMargin);
            if (itemTransformer != null) {
                itemTransformer.transformItem(this, child, (itemCenter - center) / (float) itemSize);
            }
        }
        List<RecyclerView.ViewHolder> unused = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : unused) {
            recycler.recycleView(holder.itemView);
        }
    }

    public interface ItemTransformer {
        /**
         * fraction is the item's distance from the centre in item sizes: 0 centred, -1 one item
         * before, 1 one item after.
         */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
