/*
 * Shows one anchor ranking list, daily or weekly, in a pull-to-refresh RecyclerView. newInstance
 * stores the period code in the arguments, and initViews reads it back, attaches a
 * CharmingRankAdapter and starts the first load; each later pull calls loadRankData again.
 * loadRankData requests the ranking, picks this period's list from the response, numbers its
 * non-null cards into rankItems and hands them to the adapter. A tap on a row reaches onItemClick
 * through RankItemClickListener and opens that anchor's videos.
 */
package com.live.videochat.module.rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.live.videochat.base.adapter.BaseListFragment;
import com.live.videochat.databinding.FragmentRankDetailBinding;
import com.live.videochat.module.api.ApiProvider;
import com.live.videochat.module.api.RequestParams;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.AnchorVideosActivity;
import com.live.videochat.module.rank.listener.RankItemClickListener;
import com.live.videochat.module.rank.charming.CharmingRankAdapter;
import com.live.videochat.support.rx.RxUtils;
import com.meet.videochat.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 排行榜详情
 */
public final class AnchorRankFragment extends BaseListFragment<FragmentRankDetailBinding> implements RankItemClickListener, OnRefreshListener {


    private RequestParams requestParams;
    /**
     * Rebuilt from scratch on each successful load; this same list instance is what the adapter
     * receives.
     */
    private List<AnchorRankItem> rankItems = new ArrayList<>();
    private CharmingRankAdapter adapter;
    /**
     * 2 reads the daily list and 3 the weekly list from the response, the codes RankTabFragment
     * passes; any other value ends every load with the empty-list toast.
     */
    private int rankType;

    public static AnchorRankFragment newInstance(int rankType) {
        final AnchorRankFragment fragment = new AnchorRankFragment();
        final Bundle args = new Bundle();
        // Kept in the arguments so the period survives fragment recreation, where initViews reads
        // it back.
        args.putInt("rank_type", rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dg;
    }

    @Override
    protected void initViews() {
        rankType = getArguments().getInt("rank_type");
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new CharmingRankAdapter(AnchorRankFragment.this, rankType);
        recyclerView.setAdapter(adapter);
        setTipsView(binding.tipsView);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setEnableHeaderTranslationContent(false);
        // First load; later loads come only from pull-to-refresh through onRefresh.
        loadRankData();
    }

    @Override
    protected void loadRankData() {
        // Parameters are built once on the first call and reused on every refresh, so every
        // request sends rankType 3; which list of the response is shown depends on the rankType
        // field.
        if (requestParams == null) {
            requestParams = new RequestParams();
            requestParams.put("rankType", 3);
        }

        RxUtils.subscribe(ApiProvider.requestRank(requestParams), bindUntilDestroy(), new Consumer<VCProto.RankResponse>() {
            @Override
            public void accept(VCProto.RankResponse response) throws Exception {
                // Results that arrive once the host activity is finishing or destroyed are dropped
                // before any view is touched.
                if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                    return;
                }

                final List<VCProto.AnchorVCard> dataList;
                // Status 1 is the success case; any other status stops the refresh animation and
                // hides loading, leaving the current rows in place.
                if (response.status == 1) {
                    if (AnchorRankFragment.this.rankType == 2) {
                            dataList = Arrays.asList(response.dailyCharms);
                            // An empty list shows a toast and returns before the adapter is
                            // touched, so the rows from the previous load stay.
                            if (dataList.size() == 0) {
                                binding.refreshLayout.finishRefresh();
                                showToast(getContext().getResources().getString(R.string.e1));
                                return;
                            }                    } else if (AnchorRankFragment.this.rankType == 3) {
                            dataList = Arrays.asList(response.weeklyCharms);
                            if (dataList.size() == 0) {
                                binding.refreshLayout.finishRefresh();
                                showToast(getContext().getResources().getString(R.string.e1));
                                return;
                            }
                    }else {
                        // A period code other than 2 or 3 is handled like an empty list.
                        binding.refreshLayout.finishRefresh();
                        showToast(getContext().getResources().getString(R.string.e1));
                        return;
                    }
                } else {
                    binding.refreshLayout.finishRefresh();
                    hideLoading();
                    return;
                }
                showLoading(false);
                rankItems.clear();
                // Always 0 right after the clear, so ranks start at 1.
                int rankIndex = rankItems.size();
                if (dataList != null && dataList.size() > 0) {
                    for (VCProto.AnchorVCard vCard : dataList) {
                        // Null cards are skipped without using up a rank: for [A, null, B], A gets
                        // rank 1 and B rank 2.
                        if (vCard == null) {
                            continue;
                        }

                        final AnchorRankItem rankItem = new AnchorRankItem();
                        rankIndex += 1;
                        rankItem.rank = rankIndex;
                        rankItem.anchorCard = vCard;
                        rankItems.add(rankItem);
                    }
                }

                adapter.items.clear();
                adapter.setItems(rankItems);
                binding.refreshLayout.finishRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On any error only the refresh and loading indicators are stopped; the rows stay
                // as they were.
                binding.refreshLayout.finishRefresh();
                hideLoading();
            }
        });
    }

    @Override
    public void onItemClick(Object item) {
        // Rows of other types are ignored; "charm_rank" is passed along as the source of the
        // visit.
        if (item instanceof AnchorRankItem) {
            AnchorRankItem rankItem = (AnchorRankItem) item;
            AnchorVideosActivity.startWithJid(getContext(), rankItem.anchorCard.jid, "charm_rank");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadRankData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
