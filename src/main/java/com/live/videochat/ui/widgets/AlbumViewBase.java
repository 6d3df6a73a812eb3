/*
 * Provides an editable album grid that subclasses complete with their item layout, action list,
 * icons and limit. The constructor puts an add button first in the flexbox, and addBitmap appends
 * items whose view tags hold their data and whose bindings go into mSubBindings. Tapping an item
 * opens an ActionSheet to view, delete or make cover. Delete and cover rewrite mSubBindings,
 * resetOrder then syncs the flexbox order and marks, and the listener receives the new data list.
 */
package com.live.videochat.ui.widgets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.live.videochat.databinding.AlbumContainerBinding;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AlbumViewBase<T extends ViewDataBinding, S> extends FrameLayout {
    private static final int COLUMNS = 3;
    private static final int MARGIN = 8;
    private AlbumContainerBinding mBinding;
    private int mMargin;
    private int mSize;
    /**
     * Item bindings in display order, excluding the add button, with index 0 as the cover.
     */
    private List<T> mSubBindings;
    private AddItemListener<S> mOnAddItemListener;

    public AlbumViewBase(Context context) {
        this(context, null);
    }

    public AlbumViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumViewBase(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int screenWidth = UIHelper.getScreenWidth(context);

        mMargin = DensityUtil.dp2px(MARGIN);
        // A 1080 px screen with a 24 px margin gives (1080 - 192) / 3 = 296 px squares.
        mSize = (screenWidth - mMargin * (COLUMNS + 1) * 2) / COLUMNS;
        // Must exist before addToBox below, which reads its size.
        mSubBindings = new ArrayList<>();
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.album_container, this, true);
        mBinding.titleText.setText(getTitleRes());

        final T subBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getItemViewRes(), mBinding.flexbox, false);
        setAddButtonResource(subBinding);
        subBinding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddItemListener != null) {
                    mOnAddItemListener.onAddClick();
                }
            }
        });
        // The add button is child 0, which resetCount relies on, while order Integer.MAX_VALUE
        // draws it after every item. With no items yet, its cover and lock marks are hidden and
        // the count reads zero.
        addToBox(subBinding, Integer.MAX_VALUE);
    }

    protected int getTitleRes() {
        return R.string.album_title;
    }

    public void setOnAddItemListener(AddItemListener<S> onAddItemListener) {
        mOnAddItemListener = onAddItemListener;
    }

    /**
     * path only feeds the image, while t becomes the tag returned by getDataList and passed to
     * viewItem. No limit is checked here; at the maximum only the add button is hidden.
     */
    public void addBitmap(String path, S t) {
        final T subBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getItemViewRes(), null, false);
        setItemBitmap(subBinding, path);
        subBinding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                final List<String> list = Arrays.asList(getResources().getStringArray(getItemArrayRes()));
                ActionSheet actionSheet = new ActionSheet(getContext(), list, new ActionSheet.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        // Positions follow the entries of getItemArrayRes, so that array must list
                        // view, delete and set cover in this order.
                        switch(pos) {
                            case 0:
                                S t = (S) view.getTag();
                                viewItem(view, t);
                                break;
                            case 1:
                                resetDelete(view, subBinding);
                                // The count has dropped, so resetCount shows the add button again
                                // if it was hidden at the maximum.
                                resetCount();
                                if (mOnAddItemListener != null) {
                                    mOnAddItemListener.onItemRemoved(getDataList());
                                }
                                break;
                            case 2:
                                resetCover(subBinding);
                                if (mOnAddItemListener != null) {
                                    mOnAddItemListener.onCoverSet(getDataList());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // with a single item, hide the delete and set-cover actions
                if (mSubBindings.size() == 1 && actionSheet.binding.itemContainer.getChildCount() >= 3) {
                    actionSheet.binding.itemContainer.getChildAt(1).setVisibility(GONE);
                    actionSheet.binding.itemContainer.getChildAt(2).setVisibility(GONE);
                }
                actionSheet.show();
            }
        });
        subBinding.getRoot().setTag(t);

        mSubBindings.add(subBinding);
        // The order equals the new index, so the item lands after the existing ones, and only the
        // first item added gets the cover mark.
        addToBox(subBinding, mSubBindings.size() - 1);
    }

    private void resetDelete(View view, T t) {
       mBinding.flexbox.removeView(view);
       mSubBindings.remove(t);
       resetOrder();
    }

    /**
     * Sets each item's flexbox order to its list index and gives the cover mark to index 0 and the
     * lock mark to the rest.
     */
    private void resetOrder() {
        for (int i = 0; i < mSubBindings.size(); i++) {
            T subBinding = mSubBindings.get(i);
            setCoverVisible(subBinding, i == 0);
            setLockVisible(subBinding, i != 0);
            ((FlexboxLayout.LayoutParams) subBinding.getRoot().getLayoutParams()).setOrder(i);
        }
    }

    private void resetCover(T t) {
        int index = mSubBindings.indexOf(t);
        // Swaps t with the current cover. For [A, B, C, D] with t = C, removing A gives [B, C, D],
        // inserting A at 1 gives [B, A, C, D], and moving C to the front gives [C, B, A, D]. Index
        // 0 or -1 changes nothing, yet onCoverSet still fires.
        if (index > 0) {
            T item = mSubBindings.remove(0);
            mSubBindings.add(index - 1, item);
            mSubBindings.remove(t);
            mSubBindings.add(0, t);
            resetOrder();
        }
    }

    private void addToBox(T subBinding, int order) {
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(mSize, mSize);
        params.setOrder(order);
        params.setMargins(mMargin, mMargin, mMargin, mMargin);
        mBinding.flexbox.addView(subBinding.getRoot(), params);
        setCoverVisible(subBinding, mSubBindings.size() == 1);
        setLockVisible(subBinding, mSubBindings.size() > 1);
        resetCount();
    }

    private void resetCount() {
        // A five-photo album reads (5/5) and hides the add button.
        mBinding.countText.setText("(" + mSubBindings.size() + "/" + getMaxCount() + ")");
        // the add button is the first child of the box
        mBinding.flexbox.getChildAt(0).setVisibility(mSubBindings.size() >= getMaxCount() ? GONE : VISIBLE);
    }

    /**
     * Some of these hooks run from the constructor, before subclass fields are set.
     */
    protected abstract int getItemViewRes();
    protected abstract int getItemArrayRes();
    protected abstract int getMaxCount();
    protected abstract void setAddButtonResource(T binding);
    protected abstract void setItemBitmap(T binding, String path);
    protected abstract void setCoverVisible(T binding, boolean visible);
    protected abstract void setLockVisible(T binding, boolean visible);
    protected abstract void viewItem(View itemView, S s);

    public interface AddItemListener<S> {
        void onAddClick();
        void onItemRemoved(List<S> data);
        void onCoverSet(List<S> data);
    }

    public boolean isEmpty() {
        return mSubBindings.size() == 0;
    }

    /**
     * Builds a fresh list from the tags in mSubBindings order, so the cover's data comes first.
     */
    public List<S> getDataList() {
        List<S> list = new ArrayList<>();
        for (T binding : mSubBindings) {
            list.add((S)binding.getRoot().getTag());
        }
        return list;
    }

    public void setTitleColor(int color) {
        // color is a color resource id, resolved here and applied to both the title and the count.
        int resolvedColor = getContext().getResources().getColor(color);
        mBinding.titleText.setTextColor(resolvedColor);
        mBinding.countText.setTextColor(resolvedColor);
    }
}
