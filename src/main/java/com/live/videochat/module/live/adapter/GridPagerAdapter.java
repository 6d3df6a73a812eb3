/*
 * Pages a ViewPager where each page is a RecyclerView grid built from one inner list of setPages.
 * instantiateItem inflates a fresh page, gives it a four-column layout and the decoration from
 * createItemDecoration, and adds it to the container. The subclass supplies the page's adapter
 * through createAdapter. The page's root view doubles as the pager's key object, which
 * isViewFromObject and destroyItem rely on.
 */
package com.live.videochat.module.live.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.videochat.App;
import com.live.videochat.databinding.PropGridBinding;
import com.live.videochat.ui.widgets.GridSpacingDecoration;
import com.live.videochat.utility.DeviceUtils;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.List;

public abstract class GridPagerAdapter<D> extends PagerAdapter {
  List<List<D>> categories = new ArrayList<>();

  protected Context context;

  public GridPagerAdapter(Context context) {
    this.context = context;
  }

  /**
   * A null argument is ignored and the current pages stay; otherwise the outer list is refilled
   * from pages before notifying.
   */
  public final void setPages(List<List<D>> pages) {
    if (pages == null) return;
    categories.clear();
    categories.addAll(pages);
    notifyDataSetChanged();
  }

  @Override public final int getCount() {
    return categories.size();
  }

  @Override public final boolean isViewFromObject(View view, Object o) {
    // Identity works because instantiateItem returns the exact root view it added.
    return view == o;
  }

  @Override public final Object instantiateItem(ViewGroup container, int position) {
    // A new binding per page means no grid or adapter is reused between positions.
    PropGridBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.prop_grid, null, false);
    binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
    binding.recyclerView.addItemDecoration(createItemDecoration());
    binding.recyclerView.setAdapter(createAdapter(categories.get(position)));
    container.addView(binding.rootView);
    return binding.rootView;
  }

  @Override public final void destroyItem(ViewGroup container, int position, Object object) {
    if (object instanceof View) {
      container.removeView((View) object);
    }
  }

  // Pages are always rebuilt after a data change.
  @Override public final int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  /**
   * Subclasses may override this; the default spacing is given in dp and converted to pixels for
   * the current device.
   */
  public RecyclerView.ItemDecoration createItemDecoration() {
    return new GridSpacingDecoration(4, DeviceUtils.dpToPx(App.getInstance(), 0),
        DeviceUtils.dpToPx(App.getInstance(), 20), true);
  }

  /**
   * Called once per instantiated page with that page's item list.
   */
  public abstract RecyclerView.Adapter createAdapter(List<D> datas);
}
