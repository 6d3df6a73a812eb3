/*
 * Base for list pages that fetch a whole roster once, then page through it locally, 20 entries at
 * a time, into a two-column recycler. Entries arrive either from the fragment's own request (pull
 * to refresh, then RequestDataCallback, then showUsers) or from outside through setUsers, and both
 * paths reset state first. Each page first shows placeholder AnchorItems built from presence and
 * jid. ApiHelper.fetchUserOneByOne then loads details, and UserFetchCallback swaps each item in
 * place. disposables and pendingAppend hold the in-flight work that resetState and onDestroyView
 * cancel, so stale results don't land on a new list.
 */
package com.live.videochat.module.discovery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import co.weldania.core.types.FeedOrder;
import co.weldania.core.types.Presence2;
import co.weldania.core.types.RosterEntry2;

import com.google.gson.Gson;
import com.live.videochat.base.BaseFragment;
import com.live.videochat.databinding.DiscoveryListBinding;
import com.live.videochat.module.api.ApiHelper;
import com.live.videochat.module.discovery.adapter.DiscoveryUserAdapter;
import com.live.videochat.module.discovery.model.AnchorItem;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.ui.widgets.onerecycler.OneLoadingLayout;
import com.live.videochat.ui.widgets.onerecycler.OneViewHolder;
import com.live.videochat.ui.widgets.onerecycler.ViewHolderFactory;
import com.meet.videochat.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class DiscoveryListFragment extends BaseFragment<DiscoveryListBinding> {
    /**
     * Detail-fetch subscriptions for the current list; cleared on every reset and when the view is
     * destroyed.
     */
    private CompositeDisposable disposables;

    private List<RosterEntry2> users;
    /**
     * Number of entries from users already handed to the recycler; the next page starts here.
     */
    private int pageOffset;

    /**
     * Non-null only while a later page is waiting for its delayed append.
     */
    private Runnable pendingAppend;

    protected abstract FeedOrder getSortType();

    protected abstract String getListType();

    @Override
    protected final int getLayoutId() {
        return R.layout.d2;
    }

    @Override
    protected final void initViews() {
        users = new ArrayList<>();
        pageOffset = 0;
        disposables = new CompositeDisposable();
        binding.recyclerView.init(new SwipeRefreshLayout.OnRefreshListener() {
                           @Override
                           public void onRefresh() {
                               // Resets before requesting, so detail fetches and delayed appends
                               // from the old list are dropped.
                               resetState();
                               if (!binding.stateView.checkConnectivity()) {
                                   // When the connectivity check fails, the list is emptied and no
                                   // request is made.
                                   binding.recyclerView.setData(null);
                               } else {
                                   new StringBuilder().append(getClass().getSimpleName()).append(" requestData");
                                   ApiHelper.requestTotalAnchorJids(bindUntilDestroy(), getSortType(), new RequestDataCallback(DiscoveryListFragment.this));
                               }
                           }
                       },
                new OneLoadingLayout.OnLoadMoreListener() {
                    @Override
                    public void loadMore() {
                        loadNextPage();
                    }
                },
                new ViewHolderFactory() {
                    @Override
                    public OneViewHolder createViewHolder(ViewGroup group) {
                        return new DiscoveryUserAdapter(group, getListType());
                    }
                });
        binding.recyclerView.setSpanCount(2);
        binding.recyclerView.setEmptyImage(0);
        binding.stateView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state view's retry goes through the same refresh path as a pull to refresh.
                refresh();
            }
        });

    }

    private void loadNextPage() {
        new StringBuilder().append(getClass().getSimpleName()).append(" fetchOnePage")
                .append(" all ").append(users.size()).append(" current ").append(pageOffset);
        // The first page replaces the recycler data; later pages are appended.
        final boolean firstPage = pageOffset == 0;
        // Example with 45 users: the pages take 20, 20 and 5 entries, pageOffset goes 20, 40, 45,
        // and after the third page the remaining count is 0, so load-more turns off.
        int pageSize = Math.min(getRemainingCount(), 20);
        final List<RosterEntry2> pageUsers = users.subList(pageOffset, pageOffset + pageSize);
        final List<AnchorItem> items = new ArrayList<>();
        for (RosterEntry2 rosterEntry : pageUsers) {
            // The detail field starts null; UserFetchCallback later replaces the item once details
            // arrive.
            items.add(new AnchorItem(rosterEntry.presence, null, rosterEntry.jid));
        }
        // The offset advances before the page is shown, so a second loadMore during the delay
        // takes the next slice, not the same one.
        pageOffset += pageSize;
        binding.recyclerView.setLoadMoreEnabled(getRemainingCount() > 0);
        if (firstPage) {
            binding.recyclerView.setData(items);
            fetchUserDetails(pageUsers);
        } else {

            pendingAppend = new Runnable() {
                @Override
                public void run() {
                    pendingAppend = null;
                    binding.recyclerView.addData(items);
                    fetchUserDetails(pageUsers);
                }
            };
            // The append waits 500 ms; resetState and onDestroyView remove it if it hasn't run
            // yet.
            binding.recyclerView.postDelayed(pendingAppend, 500);

        }
    }

    private void fetchUserDetails(List<RosterEntry2> pageUsers) {
        final Disposable disposable = ApiHelper.fetchUserOneByOne(pageUsers, new UserFetchCallback(this));
        disposables.add(disposable);
    }

    public final void setUsers(List<RosterEntry2> pageUsers) {
        new StringBuilder().append(getClass().getSimpleName()).append(" setDataOutside");
        // Drops any earlier list, paging and pending work before the new entries are shown.
        resetState();
        showUsers(pageUsers);
    }

    private void resetState() {
        disposables.clear();
        if (pendingAppend != null) {
            binding.recyclerView.removeCallbacks(pendingAppend);
            pendingAppend = null;
        }
        users = new ArrayList<>();
        pageOffset = 0;
    }

    final void showUsers(List<RosterEntry2> pageUsers) {
        // A null or empty list clears the recycler and shows the empty state without paging.
        if (pageUsers != null && !pageUsers.isEmpty()) {
            this.users = pageUsers;
            loadNextPage();
            try {
                List<String> offlist = new ArrayList<>();
                for (RosterEntry2 entry : pageUsers) {
                    // Jids of entries whose presence is idle are saved as a JSON array under
                    // "anchor_status_idle"; a failure here is printed and doesn't affect the list
                    // already shown.
                    if (entry.presence.equals(Presence2.idle)) {
                        offlist.add(entry.jid);
                    }
                }
                AppPreferences.getInstance().putString2("anchor_status_idle", new Gson().toJson(offlist));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.recyclerView.setData(null);
            binding.stateView.showEmptyData();
        }
    }

    public final void refresh() {
        // Delegates to the recycler's onRefresh and does nothing while the view isn't bound.
        if (binding != null && binding.recyclerView != null) {
            binding.recyclerView.onRefresh();
        }
    }

    private int getRemainingCount() {
        // Never negative, since each page takes at most the remaining count.
        return users.size() - pageOffset;
    }

    @Override
    public void onDestroyView() {
        // The pending append is removed before super.onDestroyView, while the binding is still
        // usable.
        if (pendingAppend != null && binding != null) {
            binding.recyclerView.removeCallbacks(pendingAppend);
            pendingAppend = null;
        }
        super.onDestroyView();
        disposables.clear();
    }

}
