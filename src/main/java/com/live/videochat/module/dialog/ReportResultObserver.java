/*
 * Completion handler for a report request that shows a success or failure toast and sends the
 * outcome to analytics. Type 4 puts "others" in the first analytics field and the text in the
 * second. Other types send the reason first and an empty string second.
 */
package com.live.videochat.module.dialog;

import com.live.videochat.App;
import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

final class ReportResultObserver implements io.reactivex.CompletableObserver {
  final int type;
  final String reason;

  ReportResultObserver(int type, String reason) {
    this.type = type;
    this.reason = reason;
  }

  public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
  }

  public final void onComplete() {
    UIHelper.showToast(App.getInstance().getResources().getString(R.string.ma));
    // Example: type 2 with reason "abc" gives ("abc", "", true); type 4 with reason "abc" gives
    // ("others", "abc", true).
    EventTracker.reportReportDialogResult(
        this.type == 4 ? "others" : reason,
        this.type == 4 ? reason : "", true
    );
  }

  public final void onError(Throwable error) {
    UIHelper.showToast(App.getInstance().getResources().getString(R.string.m4));
    error.printStackTrace();
    EventTracker.reportReportDialogResult(
        this.type == 4 ? "others" : reason,
        this.type == 4 ? reason : "", false
    );
  }
}
