/*
 * Splits props into pages, where each inner list fills one page of a pager, and ties a page
 * indicator to that pager.
 */
package com.live.videochat.module.live.call;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.databinding.PropFragmentBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.adapter.PropPagerAdapter;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows props one page per inner list, with a page indicator. Item clicks go to propClickListener, which
 * must be assigned before the view is created because the adapter takes it at construction.
 */
public final class PropListFragment extends Fragment {

    private PropFragmentBinding binding;
    public ItemClickListener<VCProto.VPBProp> propClickListener;
    private PropPagerAdapter adapter;

    public static PropListFragment newInstance(ArrayList<List<VCProto.VPBProp>> data, boolean isPrivate) {
        PropListFragment fragment = new PropListFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_data", data);
        args.putBoolean("source", isPrivate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.gp, null, false);
        // The private flag defaults to false when there are no arguments or no "source" key.
        adapter = new PropPagerAdapter(getActivity(), propClickListener,
                getArguments() != null && getArguments().containsKey("source") ?
                        getArguments().getBoolean("source", false) : false);
        // An unchecked cast of the serialized argument. It must be the list of lists given to
        // newInstance.
        adapter.setPages((List<List<VCProto.VPBProp>>)
                getArguments().getSerializable("extra_data"));
        binding.viewPager.setAdapter(adapter);
        binding.indicator.setViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(0);
        // Tells the indicator the page set has changed so it redraws for the new page count.
        binding.indicator.getDataSetObserver().onChanged();
        return binding.root;
    }
}
