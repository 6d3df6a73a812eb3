/*
 * Shows the non-VIP layout with a ViewPager whose pages are prebuilt views kept in a list. init
 * inflates one page view and attaches an adapter. The adapter never creates views: it only adds
 * these same objects to the pager and removes them again.
 */
package com.live.videochat.module.billing.vip.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.databinding.NotVipBinding;
import com.live.videochat.module.billing.vip.BaseView;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;
import com.meet.videochat.R;

import java.util.ArrayList;

public class NotVipView extends BaseView<NotVipBinding, BaseMessage> {
    private ArrayList<View> arrayList;

    public NotVipView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getBindLayout() {
        return R.layout.not_vip;
    }

    @Override
    protected void init() {
        // Pages are inflated once here and reused every time the pager instantiates them.
        arrayList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        arrayList.add(inflater.inflate(R.layout.item_not_vip_page, null, false));
        mDataBinding.viewPager.setAdapter(new ViewListPagerAdapter());

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void bindData(BaseMessage baseMessage) {

    }

    final class ViewListPagerAdapter extends PagerAdapter {


        @Override
        public final int getCount() {
            return arrayList.size();
        }

        @Override
        public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * The page view itself serves as the key object: isViewFromObject matches it by identity,
         * and destroyItem removes it from the container.
         */
        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(arrayList.get(position));

            return arrayList.get(position);
        }

        /**
         * POSITION_NONE makes the pager drop and re-instantiate every page whenever
         * notifyDataSetChanged is called.
         */
        @Override
        public final int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

    }

}
