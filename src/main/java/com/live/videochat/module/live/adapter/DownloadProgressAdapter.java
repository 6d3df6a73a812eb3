/*
 * Keeps prop grid rows in step with downloads by turning download events into item refreshes on
 * the main thread. Binders report each row's key and position through onBindViewChangeListener,
 * which fills the shared positionsByKey map. Attaching to a RecyclerView registers the download
 * listener, and each event for a known URL becomes a main-looper message. handleMessage looks up
 * the row and calls notifyItemChanged. Detaching unregisters the listener, drops queued messages
 * and clears the map, so a reattached adapter starts with no positions.
 */
package com.live.videochat.module.live.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.live.videochat.App;
import com.live.videochat.module.download.DownloadListenerAdapter;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.download.DownloadTask;
import com.live.videochat.ui.widgets.LBEToast;
import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;
import com.live.videochat.utility.BindViewChangeListener;
import com.meet.videochat.R;

import java.util.HashMap;
import java.util.Map;

public final class DownloadProgressAdapter extends BaseItemAdapter implements Handler.Callback, BindViewChangeListener {
  /**
   * Key is the download URL; put overwrites, so a key bound twice keeps only its latest position.
   */
  private Map<String, Integer> positionsByKey = new HashMap<>();

  @Override public void onBindViewChangeListener(String key, int position) {
    positionsByKey.put(key, position);
  }

  // Download events are posted to the main thread: 1049 progress, 1050 completed, 1051 failed.
  private Handler handler = new Handler(Looper.getMainLooper(), this);
  /**
   * Each callback only queues work for URLs already bound, and passes the URL as msg.obj so
   * refreshItemFor can find the row.
   */
  private DownloadListenerAdapter downloadListener = new DownloadListenerAdapter() {
    @Override protected void onDownloadProgress(DownloadTask task, int progress, int total) {
      super.onDownloadProgress(task, progress, total);
      if (!positionsByKey.containsKey(task.getUrl())) return;
      handler.sendMessage(handler.obtainMessage(1049, task.getUrl()));
    }

    @Override public void onDownloadComplete(DownloadTask task) {
      super.onDownloadComplete(task);
      if (!positionsByKey.containsKey(task.getUrl())) return;
      handler.sendMessage(handler.obtainMessage(1050, task.getUrl()));
    }

    @Override public void onDownloadFailed(DownloadTask task, Throwable error) {
      super.onDownloadFailed(task, error);
      if (!positionsByKey.containsKey(task.getUrl())) return;
      handler.sendMessage(handler.obtainMessage(1051, task.getUrl()));
    }
  };

  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    DownloadManager.getInstance().addListener(downloadListener);
  }

  @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    DownloadManager.getInstance().removeListener(downloadListener);
    // Clearing queued messages before the map is emptied stops a late refresh from looking up a
    // key that is gone.
    handler.removeMessages(1049);
    handler.removeMessages(1050);
    handler.removeMessages(1051);
    positionsByKey.clear();
  }

  @Override public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 1049:
      case 1050: {
        refreshItemFor(msg);
        return true;
      }
      case 1051: {
        // A failure refreshes the row and then shows a toast, and unlike progress or completion it
        // falls through to return false.
        refreshItemFor(msg);
        LBEToast.makeText(App.getInstance(), R.string.download_failed, 0).show();
        break;
      }
    }
    return false;
  }

  private void refreshItemFor(Message msg) {
    int pos = positionsByKey.get(msg.obj);
    // A stored position can be stale after the list shrinks; for example, position 7 with 5 items
    // is skipped rather than notified.
    if (pos >= 0 && pos < getItemCount()) {
      notifyItemChanged(pos);
    }
  }
}
