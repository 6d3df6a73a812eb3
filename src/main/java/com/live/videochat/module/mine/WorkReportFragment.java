package com.live.videochat.module.mine;

import android.os.Bundle;

import co.weldania.core.types.WorkReport;

import com.live.videochat.base.BaseFragment;
import com.meet.videochat.R;

/**
 * The page shown for one report in WorkReportActivity's ViewPager.
 */
public final class WorkReportFragment extends BaseFragment {
  public static WorkReportFragment newInstance(WorkReport dailyReport) {
    Bundle args = new Bundle();
    WorkReportFragment fragment = new WorkReportFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.d6;
  }

  @Override
  protected final void initViews() {

  }
}
