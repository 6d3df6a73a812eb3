/*
 * Fills a two-column recycler list with the anchors the user follows, a page at a time.
 * Pull-to-refresh resets the shared cursor and asks for the first page; load-more sends the same
 * cursor on. Both requests end in pageCallback, which reads the firstPage flag to decide between
 * replacing and appending rows. On a first-page failure the state view shows, and tapping it hides
 * itself and runs the refresh again.
 */
package com.live.videochat.module.discovery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.databinding.DiscoveryListBinding;
import com.live.videochat.module.api.ApiCallback;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.discovery.adapter.DiscoveryUserAdapter;
import com.live.videochat.module.discovery.model.AnchorItem;
import com.live.videochat.ui.widgets.onerecycler.OneLoadingLayout;
import com.live.videochat.ui.widgets.onerecycler.OneViewHolder;
import com.live.videochat.ui.widgets.onerecycler.ViewHolderFactory;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The third discovery tab: the anchors the user follows, 20 a page, in two columns.
 */
public final class ThirdFragment extends BaseFragment<DiscoveryListBinding> {

    private static final int PAGE_SIZE = 20;

    /**
     * The paging cursor: -1 asks for the first page; each reply writes where the next one starts.
     */
    private final int[] last = {-1};
    /**
     * Says whether the reply that arrives belongs to a refresh (replace the rows) or to a
     * load-more (append them); it is read when the reply comes, not when the request went out.
     */
    private boolean firstPage;

    @Override
    protected int getLayoutId() {
        return R.layout.d2;
    }

    @Override
    protected void initViews() {
        binding.recyclerView.init(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page's cursor, so the earlier paging position is dropped.
                last[0] = -1;
                firstPage = true;
                ApiHelper.requestFollowingAnchors(bindUntilDestroy(), last, PAGE_SIZE, pageCallback);
            }
        }, new OneLoadingLayout.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The cursor is left as the last reply wrote it, so this asks for the page after
                // it.
                firstPage = false;
                ApiHelper.requestFollowingAnchors(bindUntilDestroy(), last, PAGE_SIZE, pageCallback);
            }
        }, new ViewHolderFactory() {
            @Override
            public OneViewHolder createViewHolder(ViewGroup group) {
                return new DiscoveryUserAdapter(group, "followed");
            }
        });
        binding.recyclerView.setSpanCount(2);
        binding.recyclerView.setEmptyText(R.string.fc);
        binding.stateView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.stateView.hide();
                // Runs the same path as a pull-to-refresh, cursor reset included.
                binding.recyclerView.onRefresh();
            }
        });
    }

    /**
     * A full page means there may be another.
     */
    private final ApiCallback<List<AnchorItem>> pageCallback = new ApiCallback<List<AnchorItem>>() {
        @Override
        public void onSuccess(List<AnchorItem> items) {
            binding.stateView.hide();
            // With PAGE_SIZE 20, a reply of 20 items keeps load-more on; 13 items turns it off, as
            // the list has ended.
            binding.recyclerView.setLoadMoreEnabled(items.size() >= PAGE_SIZE);
            // Copied into a List<Object>, the row type the recycler's setData and addData take.
            List<Object> rows = new ArrayList<Object>(items);
            if (firstPage) {
                binding.recyclerView.setData(rows);
            } else {
                binding.recyclerView.addData(rows);
            }
        }

        @Override
        public void onFail(String message) {
            // After any failure no more pages are asked for until the next refresh.
            binding.recyclerView.setLoadMoreEnabled(false);
            if (firstPage) {
                // A failed first page empties the list and shows the load-fail state, whose tap
                // retries.
                binding.recyclerView.setData(null);
                binding.stateView.showLoadFail();
            } else {
                binding.recyclerView.addData(null);
            }
        }
    };
}
