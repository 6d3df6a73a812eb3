/*
 * Supplies one PropListFragment per prop category, with category names as tab titles. The caller
 * fills the public categories list and sets listener and showDiscount directly. getItem copies the
 * category's props, sorts them by priority, splits them into pages and hands the current listener
 * to the new fragment.
 */
package com.live.videochat.module.live.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.media.grid.util.Paginator;
import com.live.videochat.module.live.call.PropListFragment;
import com.live.videochat.ui.widgets.ItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PropCategoryPagerAdapter extends FragmentStatePagerAdapter {
  public List<VCProto.PropCategory> categories = new ArrayList<>();
  public ItemClickListener<VCProto.VPBProp> listener;
  public boolean showDiscount = false;
  private Context context;

  public PropCategoryPagerAdapter(Context context, FragmentManager fm) {
    super(fm);
    this.context = context;
  }

  @Override public Fragment getItem(int position) {
    PropListFragment fragment = null;
    // An out-of-range position yields a null fragment.
    if (position >= 0 && position < categories.size()) {
      VCProto.PropCategory category = categories.get(position);
      List<VCProto.VPBProp> datas = new ArrayList<>();
      if (category != null) {
        // A null category leaves the list empty instead of failing.
        datas.addAll(Arrays.asList(category.vpbProps));
      }
      Collections.sort(datas, new PriorityComparator());
      // Split the sorted props into pages of 8.
      fragment = PropListFragment.newInstance(Paginator.partition(datas, 8), showDiscount);
    }
    if (fragment != null) {
      // The listener is read at creation time, so fragments already built keep the listener they
      // were given.
      fragment.propClickListener = listener;
    }
    return fragment;
  }


  @Override public int getCount() {
    return categories.size();
  }

  @Override public CharSequence getPageTitle(int position) {
    if (position >= 0 && position < categories.size()) {
      VCProto.PropCategory category = categories.get(position);
      if (category != null) {
        return category.categoryName;
      }
    }
    // Out-of-range positions and null categories both get an empty title.
    return "";
  }

  private final class PriorityComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
      VCProto.VPBProp one = (VCProto.VPBProp) o1, two = (VCProto.VPBProp) o2;
      // Sorts ascending: priorities 3 and 1 give 2, so the prop with priority 1 comes first.
      return one.priority - two.priority;
    }
  }
}
