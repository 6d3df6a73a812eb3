package com.live.videochat.base.adapter;

import android.databinding.ViewDataBinding;
import android.widget.Toast;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.ui.widgets.TipsView;

/**
 * A fragment showing one list that it loads itself. Loading shows in the list's tips view, which
 * initViews names with setTipsView: showLoading(true) shows it, showLoading(false) and hideLoading
 * hide it.
 */
public abstract class BaseListFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    private TipsView tipsView;

    protected abstract void loadRankData();

    protected void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void setTipsView(TipsView tipsView) {
        this.tipsView = tipsView;
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            tipsView.showLoading();
        } else {
            tipsView.hide();
        }
    }

    @Override
    public void hideLoading() {
        tipsView.hide();
    }
}
