/*
 * Holds the state of one anchor video that can be unlocked and pushes it to an InputActionListener
 * view. Whether videoUrl is empty decides the state passed to the view, and a resolvable local
 * path is handed over as text. The page-show event is reported at most once per presenter.
 * purchaseReceiver applies a purchase-success broadcast for the same file name and refreshes.
 * videoInfo must be set before refresh, setVisible or any broadcast arrives, since each of them
 * dereferences it.
 */
package com.live.videochat.module.live.present;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import co.weldania.core.types.AnchorVideoInfo;

import com.live.videochat.module.analytics.EventTracker;
import com.live.videochat.module.live.LiveUtils;
import com.live.videochat.module.live.view.InputActionListener;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseVideoPresenter {

  public AnchorVideoInfo videoInfo;
  public InputActionListener view;
  public List<io.reactivex.disposables.Disposable> disposables = new ArrayList<>();

  public boolean visible = false;
  private boolean hintShown = false;
  public Activity activity;
  public String targetJid;
  public String source;

  public PurchaseVideoPresenter(Activity activity, InputActionListener view) {
    this.activity = activity;
    this.view = view;
  }

  public void refresh() {
    // Passes true while videoUrl is empty and false once a URL or path is stored.
    view.onTranslateToggled(TextUtils.isEmpty(videoInfo.videoUrl));

    String path = LiveUtils.resolveLocalVideoPath(videoInfo.videoUrl);
    // When the URL cannot be resolved to a local path, the view gets no text and no hint.
    if (!TextUtils.isEmpty(path)) {
      view.onTextChanged(path);
      showPurchaseHint();
    }
  }

  private void showPurchaseHint() {
    if (!TextUtils.isEmpty(videoInfo.videoUrl)) {
      view.onKeyboardShown();
    }
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
    if (this.visible) {
      showPurchaseHint();
      // hintShown limits the report to the first visible call with an empty URL; later calls skip
      // it.
      if (this.visible && TextUtils.isEmpty(videoInfo.videoUrl) && !hintShown) {
        EventTracker.reportUnlockPrivateVideoPageShow(targetJid, source, videoInfo.fileName);
        hintShown = true;
      }
    } else {
      view.onInputCleared();
    }
  }

  public BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null
          && TextUtils.equals(intent.getAction(), "action_purchase_video_success")) {
        AnchorVideoInfo purchasedInfo = intent.getParcelableExtra("video_info");
        // The file name must match, so a broadcast for another video leaves this presenter
        // unchanged.
        if (purchasedInfo != null && TextUtils.equals(purchasedInfo.fileName, videoInfo.fileName)) {
          videoInfo.videoUrl = purchasedInfo.videoUrl;
          refresh();
        }
      }
    }
  };
}
