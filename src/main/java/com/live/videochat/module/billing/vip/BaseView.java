/*
 * Base for data-bound item views: the constructor inflates getBindLayout() into this FrameLayout,
 * sets match-parent width and wrap-content height for a LinearLayout parent, then calls init()
 * once mDataBinding exists; rows receive their data through bindData.
 */
package com.live.videochat.module.billing.vip;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class BaseView<T extends ViewDataBinding, D> extends FrameLayout {
    protected T mDataBinding;

    public BaseView(Context context) {
        super(context);
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getBindLayout(), this, true);
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        init();
    }

    protected abstract int getBindLayout();

    protected abstract void init();

    protected abstract void bindData(D data);
}
