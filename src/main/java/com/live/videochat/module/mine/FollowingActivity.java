/*
 * Lists the users the current user follows, using a paged recycler view. Pulling to refresh sets
 * lastId to -1 and fetches the first page, while load-more continues from the stored lastId. A
 * shared callback replaces the rows for a first page or appends them otherwise, then keeps the
 * server's cursor for the next call. On open it sends an attribution event and, if a non-empty
 * count extra exists, a followed-page report carrying it.
 */
package com.live.videochat.module.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityListBinding;
import com.live.videochat.model.FollowListInfo;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.mine.adapter.VipUserViewHolder;
import com.live.videochat.ui.widgets.onerecycler.OneLoadingLayout;
import com.live.videochat.ui.widgets.onerecycler.OneViewHolder;
import com.live.videochat.ui.widgets.onerecycler.ViewHolderFactory;
import com.meet.videochat.R;

import java.util.List;

public class FollowingActivity extends VideoChatActivity<ActivityListBinding> {

    /**
     * The count extra is a string that feeds only the analytics call made in initViews.
     */
    public static void start(Context context, String count) {
        Intent intent = new Intent(context, FollowingActivity.class);
        intent.putExtra("count", count);
        context.startActivity(intent);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.af;
    }

    @Override
    protected final void initViews() {
        binding.toolbar.setTbTitle(R.string.i8);
        EventTracker.notifyAttribution("event_me_followed_page_show");
        String count = getIntent().getStringExtra("count");
        if (!TextUtils.isEmpty(count)) {
            EventTracker.reportFollowedPageShow(count);
        }
        binding.recyclerView.init(onRefreshListener, onLoadMoreListener, new ViewHolderFactory() {
            @Override
            public OneViewHolder createViewHolder(ViewGroup parent) {
                return new VipUserViewHolder(parent, "followed");
            }
        });
        binding.recyclerView.setEmptyText(R.string.fc);
    }

    /**
     * Cursor for paging. When it is -1 the next response starts a new list; otherwise it holds the
     * server's last marker, which is passed back to request 20 more.
     */
    int lastId;

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            lastId = -1;
            ApiHelper.requestFollowingList(bindUntilDestroy(), lastId, 20, apiCallback);
        }
    };

    private OneLoadingLayout.OnLoadMoreListener onLoadMoreListener = new OneLoadingLayout.OnLoadMoreListener() {
        @Override
        public void loadMore() {
            ApiHelper.requestFollowingList(bindUntilDestroy(), lastId, 20, apiCallback);
        }
    };

    private ApiCallback<FollowListInfo> apiCallback = new ApiCallback<FollowListInfo>() {
        @Override
        public void onSuccess(FollowListInfo data) {
            binding.recyclerView.setLoadMoreEnabled(data.isHasMore());
            // Because onRefresh writes -1 before the request, this branch distinguishes the first
            // page. For example, if the previous page returned last 40, load-more sends 40 and the
            // new rows are added after the current ones.
            if (lastId == -1) {
                binding.recyclerView.setData((List) data.getList());
            } else {
                binding.recyclerView.addData((List) data.getList());
            }
            // Updated after the rows are applied, so the branch above sees the cursor that was
            // used for this request.
            lastId = data.getLast();
        }

        @Override
        public void onFail(String message) {
            // A failed request disables load-more so paging stops until a success re-enables it.
            // The lastId test still chooses setData or addData, passing null to either.
            binding.recyclerView.setLoadMoreEnabled(false);
            if (lastId == -1) {
                binding.recyclerView.setData(null);
            } else {
                binding.recyclerView.addData(null);
            }
        }
    };
}
