/*
 * Shows work reports as a horizontal gallery strip of dates above a ViewPager that has one
 * fragment per report, and keeps the two in step. Swiping the pager selects the matching strip
 * item and scrolls to it. Tapping a strip item moves the pager, and the pager's page listener then
 * updates the selection. initViews builds twenty daily reports and either creates both adapters on
 * first run or pushes the new list into the existing ones.
 */
package com.live.videochat.module.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import co.weldania.core.types.WorkReport;

import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.ActivityWorkReportBinding;
import com.live.videochat.databinding.WorkReportIndexItemBinding;
import com.live.videochat.support.mvvm.utility.TextHelper;
import com.live.videochat.ui.widgets.PagerLayoutManager;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.ui.widgets.selection.Selectable;
import com.live.videochat.ui.widgets.selection.SelectableAdapter;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class WorkReportActivity extends VideoChatActivity<ActivityWorkReportBinding> {
  private GalleryLayoutManager galleryManager;
  private WorkReportPagerAdapter pagerAdapter;

  /**
   * Single-selection adapter for the strip. Its selection decides which date is highlighted and is
   * read on every item bind.
   */
  SelectableAdapter reportAdapter;

  private WorkReportFragment currentFragment;

  public static void start(Context context) {
    context.startActivity(new Intent(context, WorkReportActivity.class));
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.au;
  }

  @Override
  protected final void initViews() {
    List<Object> reportList = new ArrayList<>();
    // Report i is dated i times 1,000,000,000 ms (about 11.6 days) before now, so index 0 is the
    // newest and index 19 is about 220 days back.
    for (int i = 0; i < 20; i++) {
      reportList.add(new WorkReport(WorkReport.Period.daily,
              System.currentTimeMillis() - 1000000000L * i));
    }

    // A null adapter means first setup. Otherwise the views are already wired and only the data is
    // swapped, so no second layout manager or page listener is added.
    if (binding.recyclerView.getAdapter() == null) {
      galleryManager = new GalleryLayoutManager(
              LinearLayoutManager.HORIZONTAL) {
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
          PagerLayoutManager.PageSmoothScroller scroller = new PagerLayoutManager.PageSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
              // Multiplying the time per pixel by 3 makes strip scrolls take three times as long
              // as the scroller's own speed.
              return super.calculateSpeedPerPixel(displayMetrics) * 3;
            }
          };
          scroller.setTargetPosition(position);
          startSmoothScroll(scroller);
        }
      };
      galleryManager.attach(binding.recyclerView, 0);
      galleryManager.setItemTransformer(new GalleryLayoutManager.ItemTransformer() {
        @Override
        public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
          item.setPivotX(item.getWidth() / 2f);
          item.setPivotY(item.getHeight() / 2f);
          // Shrinks items by their distance from the centre. Fraction 0 keeps scale 1.0, ±0.5
          // gives 0.88 and ±1 gives 0.76. Pivots at the middle keep each item centred while it
          // shrinks.
          float scale = 1.0f - 0.24f * Math.abs(fraction);
          item.setScaleX(scale);
          item.setScaleY(scale);
        }
      });

      reportAdapter = new SelectableAdapter(reportList,
              1, Selectable.SelectionMode.Single) {
      };
      reportAdapter.register(WorkReport.class, new WorkReportItemAdapter());
      // Item 0 starts selected so the strip matches the pager's first page.
      reportAdapter.setSelected(0, true);
      binding.recyclerView.setAdapter(reportAdapter);
    } else {
      reportAdapter.setItems(reportList);
    }

    if (binding.viewPager.getAdapter() == null) {
      pagerAdapter = new WorkReportPagerAdapter(getSupportFragmentManager(), reportList);
      UIHelper.setViewPagerScrollSmooth(binding.viewPager, 448);
      binding.viewPager.setAdapter(pagerAdapter);
      binding.viewPager.setCurrentItem(0);
      binding.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
          // The selection follows the pager. notifyDataSetChanged rebinds every item, so the old
          // highlight is redrawn as cleared too.
          reportAdapter.setSelected(position, true);
          reportAdapter.notifyDataSetChanged();
          binding.recyclerView.smoothScrollToPosition(position);
        }
      });
    } else {
      // The list is refilled in place, because the adapter copied the data at construction instead
      // of keeping reportList.
      pagerAdapter.reports.clear();
      pagerAdapter.reports.addAll(reportList);
      this.pagerAdapter.notifyDataSetChanged();
    }

  }

  private final class WorkReportPagerAdapter extends FragmentPagerAdapter {
    List<Object> reports = new ArrayList<>();

    public WorkReportPagerAdapter(FragmentManager fm, List<Object> data) {
      super(fm);
      reports.addAll(data);
    }

    @Override
    public Fragment getItem(int position) {
      WorkReport report = (WorkReport) reports.get(position);
      return WorkReportFragment.newInstance(report);
    }

    @Override
    public int getCount() {
      return reports.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      super.setPrimaryItem(container, position, object);
      // Records the page the pager reports as its primary item, so currentFragment tracks the
      // fragment in front.
      currentFragment = (WorkReportFragment) object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return TextHelper.formatWorkReportTitleTime((WorkReport) reports.get(position));
    }
  }


  private final class WorkReportItemAdapter extends BaseBindingBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object o) {
      bindReport((BindingViewHolder) holder, (WorkReport) o);
    }

    @Override
    protected void bindItem(BindingViewHolder viewHolder, Object o) {
      bindReport(viewHolder, (WorkReport) o);
    }

    @Override
    protected int getLayoutId() {
      return R.layout.hj;
    }

    private void bindReport(
            BindingViewHolder<WorkReportIndexItemBinding> viewHolder,
            WorkReport report) {
      // Read once at bind time; the same position drives the highlight and is captured by the
      // click listener.
      final int position = viewHolder.getAdapterPosition();
      boolean checked = reportAdapter.selectionManager.isSelected(position);
      viewHolder.binding.setSelected(checked);
      viewHolder.binding.dateText.setText(TextHelper.formatWorkReportTitleTime(report));
      super.bindItem(viewHolder, report);
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Moving the pager fires onPageSelected, which sets the selection. The strip scroll is
          // started here directly as well.
          binding.viewPager.setCurrentItem(position, true);
          binding.recyclerView.smoothScrollToPosition(position);
        }
      });
    }
  }
}
