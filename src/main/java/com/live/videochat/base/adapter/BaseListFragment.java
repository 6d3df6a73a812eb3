package com.live.videochat.base.adapter;

import android.databinding.ViewDataBinding;
import android.widget.Toast;

import com.live.videochat.base.BaseFragment;

/**
 * A fragment showing one list that it loads itself.
 */
public abstract class BaseListFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    protected abstract void loadRankData();

    protected void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
