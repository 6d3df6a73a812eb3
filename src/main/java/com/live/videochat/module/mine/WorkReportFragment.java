/*
 * Shows one work report: its date, its period name and its items, one item per line.
 */
package com.live.videochat.module.mine;

import android.os.Bundle;
import android.text.TextUtils;

import co.weldania.core.types.WorkReport;

import com.live.videochat.base.BaseFragment;
import com.live.videochat.databinding.WithdrawBinding;
import com.live.videochat.support.mvvm.utility.TextHelper;
import com.meet.videochat.R;

public final class WorkReportFragment extends BaseFragment<WithdrawBinding> {
  public static WorkReportFragment newInstance(WorkReport dailyReport) {
    Bundle args = new Bundle();
    // Keeping the report in the arguments bundle lets a recreated fragment read the same report
    // back in initViews.
    args.putParcelable("report", dailyReport);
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
    WorkReport report = getArguments().getParcelable("report");
    binding.dateText.setText(TextHelper.formatWorkReportTitleTime(report));
    // name() gives the enum constant as written, so reports built by WorkReportActivity show
    // daily.
    binding.periodText.setText(report.period.name());
    binding.itemsText.setText(TextUtils.join("\n", report.getItems()));
  }
}
