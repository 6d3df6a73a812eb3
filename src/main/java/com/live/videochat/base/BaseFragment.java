package com.live.videochat.base;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;

/**
 * Base of the app's fragments: inflates getLayoutId() through data binding into binding, then
 * calls initViews() and onInit() once the view exists.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends RxFragment {

    public T binding;
    /**
     * This fragment's lifecycle events, for RxLifecycleAndroid.bindFragment.
     */
    protected final Observable<FragmentEvent> lifecycleSubject = lifecycle();
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    /**
     * Sets up the views; subclasses that need no view set-up leave it as is.
     */
    protected void initViews() {
    }

    /**
     * Runs after initViews().
     */
    protected void onInit() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        onInit();
    }

    /**
     * Ends the stream it is composed into when this fragment is destroyed.
     */
    public <X> LifecycleTransformer<X> bindUntilDestroy() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * Shows the loading dialog until hideLoading(); onBeginLoading() is the hook of subclasses
     * that load more than this.
     */
    public void beginLoading() {
        showLoading(true);
    }

    protected void onBeginLoading() {
    }

    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }
}
