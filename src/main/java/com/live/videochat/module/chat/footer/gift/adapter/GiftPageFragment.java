/*
 * One page per gift category: it holds that category's props, already split into pages, and shows
 * them in an inner pager of prop grids with a dot indicator. The props and the video flag travel
 * in the arguments, so a restored fragment still has them. The click listener is a plain field
 * that GiftPagerAdapter sets.
 */
package com.live.videochat.module.chat.footer.gift.adapter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.databinding.FragmentGiftBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.live.adapter.PropPagerAdapter;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public final class GiftPageFragment extends Fragment {
    private FragmentGiftBinding binding;
    private PropPagerAdapter pageAdapter;
    /**
     * GiftPagerAdapter assigns this after newInstance and to each page it shows, a page the
     * fragment manager restored included, instead of passing it through the arguments. The props
     * reach it at the tap, so a page whose view came before it still passes the tap on.
     */
    ItemClickListener<VCProto.VPBProp> listener;

    /**
     * Each inner list is one page of at most 8 props, as GiftPagerAdapter splits them. It is an
     * ArrayList so that it can be put in the Bundle as a Serializable.
     */
    public static GiftPageFragment newInstance(ArrayList<List<VCProto.VPBProp>> data, boolean videoView) {
        GiftPageFragment fragment = new GiftPageFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_data", data);
        args.putBoolean("source", videoView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.d9, null, false);
        Bundle arguments = getArguments();
        // The wrapper reads listener only at tap time, so a listener assigned after the view was
        // built is still used, and a null one drops the tap.
        pageAdapter = new PropPagerAdapter(getActivity(), new ItemClickListener<VCProto.VPBProp>() {
            @Override
            public void onItemClick(VCProto.VPBProp item) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        }, arguments != null && arguments.containsKey("source")
                && arguments.getBoolean("source", false));
        // This needs the arguments written by newInstance; a fragment built any other way has no
        // "extra_data" to read.
        pageAdapter.setPages((List<List<VCProto.VPBProp>>) getArguments()
                .getSerializable("extra_data"));
        binding.viewPager.setAdapter(pageAdapter);
        binding.indicator.setViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(0);
        // The indicator is told to refresh after the adapter and page are set, so its dot count
        // matches the number of prop pages.
        binding.indicator.getDataSetObserver().onChanged();
        return binding.getRoot();
    }

}
