/*
 * A footer view for the list that is shown only while a page load is running and hidden otherwise.
 * Its loading flag is what the list checks before it asks for another page, and the nested
 * listener is how that request reaches the caller.
 */
package com.live.videochat.ui.widgets.onerecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meet.videochat.R;

/**
 * 上拉加载更多的布局
 */
public class OneLoadingLayout extends FrameLayout {
    private boolean mLoading;

    public OneLoadingLayout(Context context) {
        this(context, null);
    }

    public OneLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.en, this);

        // Starts hidden and not loading, so the footer takes no space until setLoading(true) is
        // called.
        mLoading = false;
        setVisibility(GONE);
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        if (loading) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }
}
