/*
 * Shows a pull-to-refresh list of recently recharged users, fetched from the rank API with
 * rankType 4 and paged by offset. initViews builds the list and starts the first load. The refresh
 * layout's callbacks set loadType and call loadPage. On success the subscriber either replaces the
 * list (refresh) or appends to it (load more), then advances loadedCount. Starting a request
 * disposes any request still running, and the empty view appears when no users exist or a load
 * fails with nothing listed.
 */
package com.live.videochat.module.recentpay;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityRecentPayUserBinding;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.recentpay.adapter.RecentPayUserAdapter;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class RecentPayUserActivity extends VideoChatActivity<ActivityRecentPayUserBinding> implements OnRefreshLoadmoreListener {

    private RequestParams requestParams;
    private RecentPayUserAdapter adapter;
    /**
     * Number of users received since the last refresh, sent as the next request's index; after a
     * first page of 20 users, a load more asks for index 20.
     */
    private int loadedCount = 0;
    /**
     * Type of the latest request, which tells the result handlers whether to replace or append and
     * which indicator to close.
     */
    private int loadType = LOAD_TYPE_REFRESH;

    private static final int LOAD_TYPE_REFRESH = 0;
    private static final int LOAD_TYPE_LOADMORE = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecentPayUserActivity.class));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.aj;
    }

    @Override
    protected final void initViews() {
        super.showLoading(true);
        // One params object serves every request, and only index changes between calls.
        requestParams = RequestParams.create();
        requestParams.put("rankType", 4);
        UIHelper.fixStatusBar(binding.chatHeader);
        binding.refreshLayout.setOnRefreshLoadmoreListener(this);
        binding.refreshLayout.setEnableHeaderTranslationContent(false);
        binding.emptyView.setPromptText(getString(R.string.lt));
        binding.chatHeader.setTargetName(getString(R.string.lu));
        ((DefaultItemAnimator)binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentPayUserAdapter();
        binding.recyclerView.setAdapter(adapter);
        loadPage(loadedCount);
        EventTracker.notifyAttribution("event_message_recently_paid_show");
    }

    private Disposable disposable;
    private void loadPage(int index) {
        // A request still in flight is cancelled so its late result cannot mix with the new one,
        // and its indicator is closed here because its own handlers will not run. loadType already
        // holds the new request's type, so the indicator of the other type is the one closed.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            if(loadType == LOAD_TYPE_REFRESH) {
                binding.refreshLayout.finishLoadmore();
            } else {
                binding.refreshLayout.finishRefresh();
            }
        }
        requestParams.put("index", index);
        disposable = ApiProvider.requestRank(requestParams).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                VCProto.RankResponse response = (VCProto.RankResponse) o;
                // User cards are unwrapped only on status 1. RxJava 2 does not accept null from
                // map, so any other status reaches the error consumer.
                return response.status == 1 ? Arrays.asList(response.latelyRechargedUsers) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VCProto.UserVCard>>() {
            @Override
            public void accept(List<VCProto.UserVCard> list) throws Exception {
                // Results that arrive while the activity is finishing or destroyed are dropped, so
                // the views are not touched.
                if(!isDestroyed() && !isFinishing()) {
                    // The empty view appears only when this page is empty and nothing is listed
                    // yet. An empty page with items already listed falls through: a refresh clears
                    // the list, and a load more just closes its indicator.
                    if(list.size() == 0 && adapter.getItemCount() == 0) {
                        binding.emptyView.setVisibility(View.VISIBLE);
                        hideLoading();
                        binding.refreshLayout.finishRefresh();
                    } else {
                        if(loadType == LOAD_TYPE_REFRESH) {
                            hideLoading();
                            adapter.setItems(list);
                            binding.refreshLayout.finishRefresh();
                        } else if(loadType == LOAD_TYPE_LOADMORE) {
                            // Appends in place and notifies only the new range; for example, 20
                            // existing items plus 10 new ones inserts positions 20 to 29.
                            int positionStart = adapter.items.size();
                            adapter.items.addAll(list);
                            adapter.notifyItemRangeInserted(positionStart, list.size());
                            binding.refreshLayout.finishLoadmore();
                        }
                        // Moves the offset on for the next load more; a refresh counts from zero
                        // because onRefresh reset it first.
                        loadedCount += list.size();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // When users are already shown, a failure only stops the spinner and keeps the
                // list; with none shown, the empty view replaces the loading state.
                if(adapter != null && adapter.getItemCount() > 0) {
                    if(loadType == LOAD_TYPE_REFRESH) {
                        binding.refreshLayout.finishRefresh();
                    } else if(loadType == LOAD_TYPE_LOADMORE) {
                        binding.refreshLayout.finishLoadmore();
                    }
                } else {
                    binding.emptyView.setVisibility(View.VISIBLE);
                    hideLoading();
                    binding.refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public final void onRefresh(RefreshLayout refreshlayout) {
        loadType = LOAD_TYPE_REFRESH;
        // Reset before loading so the request asks for the first page and the count restarts with
        // the refreshed list.
        loadedCount = 0;
        loadPage(loadedCount);
    }

    @Override
    public final void onLoadmore(RefreshLayout refreshlayout) {
        loadType = LOAD_TYPE_LOADMORE;
        loadPage(loadedCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps a pending request from calling back into a destroyed activity, and
        // clearing the listener leaves the layout with no reference to it.
        if(disposable != null) {
            disposable.dispose();
        }
        if(binding != null) {
            binding.refreshLayout.setOnRefreshLoadmoreListener(null);
        }
    }
}
