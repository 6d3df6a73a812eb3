/*
 * Wraps a RecyclerView in a pull-to-refresh layout and adds paged loading, headers and an empty
 * view. The caller calls init once with its factories and listeners; init builds the adapter and
 * starts a refresh straight away. The caller answers a refresh with setData, which stops the
 * spinner, and a load-more with addData, which hides the loading footer. The two are kept apart:
 * while a page loads pull-to-refresh is disabled, and a load starts only when neither is running.
 */
package com.live.videochat.ui.widgets.onerecycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView的封装，支持
 * 1. 下拉刷新
 * 2. 上拉分页
 * 3. 添加头部
 * 4. 空布局
 */

public class OneRecyclerView<S extends OneViewHolder<T>, T> extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;

    private View emptyView;

    private OneRecyclerAdapter<S, T> adapter;
    private GridLayoutManager layoutManager;

    private SwipeRefreshLayout swipeRefreshLayout;
    private OneLoadingLayout oneLoadingLayout;

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    private OneLoadingLayout.OnLoadMoreListener onLoadMoreListener;

    /**
     * Set in init from whether a refresh listener was given; decides whether load-more may disable
     * and re-enable the swipe layout.
     */
    private boolean enableSwipeRefresh;
    /**
     * Set in init from whether a load-more listener was given; setLoadMoreEnabled can change it
     * later.
     */
    private boolean enableLoadMore;

    public OneRecyclerView(Context context) {
        this(context, null);
    }

    public OneRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneRecyclerView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eo, this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.p8);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.af));
        swipeRefreshLayout.setOnRefreshListener(this);

        FrameLayout.LayoutParams footerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Created here but added to the list only when init gets a load-more listener and passes
        // it to the adapter as the footer.
        oneLoadingLayout = new OneLoadingLayout(getContext());
        oneLoadingLayout.setLayoutParams(footerParams);

        recyclerView = (RecyclerView) findViewById(R.id.p9);


        // One span by default, which gives a plain list; setSpanCount changes it.
        layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Data rows take one span, while headers and the footer (negative types) fill the
                // whole row; e.g. with span count 3 a header takes 3 and each item takes 1.
                return adapter.getItemViewType(position) >= 0 ? 1 : layoutManager.getSpanCount();
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so the idle check below can compare it with the last row.
            int lastVisiblePosition;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling settles with the last row visible, load-more is
                // enabled, and neither a load nor a refresh is running; e.g. 1 header, 10 items
                // and the footer give a count of 12, so position 11 must be visible.
                if (enableLoadMore &&
                        !oneLoadingLayout.isLoading() && !swipeRefreshLayout.isRefreshing() &&
                        newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1) {
                    onLoadMore();
                }
            }
        });

        emptyView = findViewById(R.id.p_);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries a refresh, but not while one is already running.
                if (!swipeRefreshLayout.isRefreshing()) {
                    emptyView.setVisibility(GONE);
                    onRefresh();
                }
            }
        });
    }


    public void init(ViewHolderFactory<S>... factories) {
        init(null, null, factories);
    }

    public void init(SwipeRefreshLayout.OnRefreshListener onRefreshListener,
                     ViewHolderFactory<S>...factories) {
        init(onRefreshListener, null, factories);
    }

    /**
     * 初始化数据
     */
    public void init(SwipeRefreshLayout.OnRefreshListener onRefreshListener,
                     OneLoadingLayout.OnLoadMoreListener onLoadMoreListener,
                     ViewHolderFactory<S>...factories) {
        // Without a refresh listener the swipe gesture is disabled.
        if (onRefreshListener != null) {
            enableSwipeRefresh = true;
            this.onRefreshListener = onRefreshListener;
        } else {
            enableSwipeRefresh = false;
            swipeRefreshLayout.setEnabled(false);
        }

        List<ViewHolderFactory<S>> list = new ArrayList<>();
        list.addAll(Arrays.asList(factories));

        // Only with a load-more listener does the adapter get the loading footer, so only then
        // does getItemCount count it.
        if (onLoadMoreListener != null) {
            enableLoadMore = true;
            this.onLoadMoreListener = onLoadMoreListener;
            adapter = new OneRecyclerAdapter<>(list, oneLoadingLayout);
        } else {
            enableLoadMore = false;
            adapter = new OneRecyclerAdapter<>(list);
        }


        recyclerView.setAdapter(adapter);

        // Starts the first load; with no refresh listener this does nothing, and rows appear only
        // after setData is called.
        onRefresh();
    }

    public void setEmptyText(int resId) {
        TextView emptyText = (TextView) emptyView.findViewById(R.id.p7);
        if (emptyText != null) {
            emptyText.setText(resId);
        }
    }

    public void setEmptyImage(int resId) {
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.p6);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setSpanCount(int spanCount) {
        layoutManager.setSpanCount(spanCount);
    }

    public void addHeader(View header) {
        // Headers fill the width and wrap their height, whatever params they had before.
        header.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addHeader(header);
    }

    @Override
    public void onRefresh() {
        if (onRefreshListener != null) {
            // The spinner is set before the listener runs, so a setData call made from inside the
            // listener can still turn it off.
            swipeRefreshLayout.setRefreshing(true);
            onRefreshListener.onRefresh();
        }
    }

    public void onLoadMore() {
        if (onLoadMoreListener != null) {
            // Disables pull-to-refresh while a page loads, so a refresh cannot replace the data in
            // the middle of an append; addData enables it again.
            if (enableSwipeRefresh)
                swipeRefreshLayout.setEnabled(false);

            oneLoadingLayout.setLoading(true);
            onLoadMoreListener.loadMore();
        }
    }

    public void setData(List<Object> data) {
        adapter.setData(data);
        // Null or empty data shows the empty view; either way the refresh spinner stops.
        if (data == null || data.isEmpty()) {
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    public void addData(List<Object> data) {
        adapter.addData(data);
        // Clears the loading flag even when the new page is empty, so the next scroll to the end
        // can ask again.
        oneLoadingLayout.setLoading(false);
        if (enableSwipeRefresh)
            swipeRefreshLayout.setEnabled(true);
    }

    public List<Object> getData() {
        return adapter.getData();
    }

    public void notifyPosition(int position) {
        // Passed straight to the adapter, so the position counts headers: with two headers, data
        // item 0 is position 2.
        adapter.notifyItemChanged(position);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        enableLoadMore = enabled;
    }
}
