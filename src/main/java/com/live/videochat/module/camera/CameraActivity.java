/*
 * Runs a camera screen that takes photos or records videos through a CameraEngine on the preview
 * view, with stickers, filters and beauty levels. The mode comes from intent extras read in
 * initViews. A photo is cached and sent to CameraPreviewActivity or ImageCropActivity, and a long
 * enough video goes to CameraPreviewActivity. An OK result from either screen becomes this
 * screen's result before it finishes. Sticker and beauty data arrive through
 * StickerMaterialObserver into shared lists, and sticker download outcomes come back through a
 * DownloadManager listener that posts to the main-thread handler.
 */
package com.live.videochat.module.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenralix.common.LibConfig;
import com.zenralix.common.log.Logger;
import com.zenralix.media.encode.VideoRecorder;
import com.live.videochat.App;
import com.live.videochat.base.VideoChatActivity;
import com.live.videochat.databinding.CameraLayoutBinding;
import com.live.videochat.databinding.StickerIconItemBinding;
import com.live.videochat.databinding.StickerItemBinding;
import com.live.videochat.databinding.StickerLayoutBinding;
import com.live.videochat.model.BeautyInfo;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.camera.engine.CameraEngine;
import com.live.videochat.module.camera.engine.PictureTaker;
import com.live.videochat.module.download.DownloadListenerAdapter;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.download.DownloadTask;
import com.live.videochat.module.live.LiveStreamManager;
import com.live.videochat.module.live.MaterialResourceLoader;
import com.live.videochat.ui.widgets.BeautyView;
import com.live.videochat.ui.widgets.LBEToast;
import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;
import com.live.videochat.ui.widgets.recycler.adapter.BaseBindingBinder;
import com.live.videochat.ui.widgets.recycler.adapter.BindingViewHolder;
import com.live.videochat.utility.BitmapCache;
import com.live.videochat.utility.DeviceUtils;
import com.live.videochat.utility.UIHelper;
import com.live.videochat.utility.ViewAnimUtils;
import com.meet.videochat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraActivity extends VideoChatActivity<CameraLayoutBinding> implements View.OnClickListener, VideoRecorder.Listener, PictureTaker.Callback, BeautyView.GraduatedChangedListener {

  /**
   * Default folder for recordings. File paths are built by plain concatenation, so this folder and
   * any folder passed in must end with a separator.
   */
  private static final String videoCacheDir = LibConfig.context.getFilesDir() + "/VideoCache/";
  /**
   * Static, so it is shared across instances. It holds the video handed to the preview until that
   * result comes back, and is then either reported or deleted.
   */
  private static String lastVideoPath = null;
  private final Logger logger = Logger.getLogger(getClass().getSimpleName());
  public CameraEngine cameraController;
  StickerLayoutBinding panelBinding;
  BaseItemAdapter stickerAdapter;
  List<Object> materials = new ArrayList<>();
  List<BeautyInfo> beautyInfos = new ArrayList<>();
  /**
   * Resolved local path of the chosen sticker, or null for none. Bound rows compare against it to
   * show which sticker is selected.
   */
  private String selectedStickerPath = null;
  /**
   * Maps a material download URL to the adapter position it was last bound at, so download
   * callbacks can refresh just that row and ignore URLs that are not shown.
   */
  private Map<String, Integer> stickerPositions;
  private boolean needCrop = false;
  private Uri outputUri = null;
  /**
   * Mode taken from the intent: 2 records video on long press only, 1 takes photos on tap only,
   * and 0 allows both.
   */
  private int requestType = 0;
  private String videoFolder = videoCacheDir;
  /**
   * Handles messages on the main looper, so view updates posted from download callbacks run on the
   * UI thread.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public final void handleMessage(Message message) {
      // Posted three seconds after initViews to hide the startup hint.
      if (message.what == 1) {
        binding.hintText.setVisibility(View.GONE);
      }

      if (message.what == 1050) {
        // 动态内容加载完成。
        if (stickerAdapter != null) {
          // The message carries the finished URL, and its row position comes from
          // stickerPositions, which the listener checked before posting.
          stickerAdapter.notifyItemChanged(stickerPositions.get(((String) message.obj)));
        }
      } else if (message.what == 1051) {
        // 动态内容加载出错。
        LBEToast.makeText(LibConfig.context, R.string.em, Toast.LENGTH_SHORT).show();
      }
    }
  };
  /**
   * Last duration reported by the recorder, reset at each start. It is read both to drop short
   * clips and to fill the result extra.
   */
  long videoLength = 0;
  private AnimatorSet panelAnimator;

  /**
   * Always opens in video mode. The result arrives in the caller's onActivityResult under
   * requestCode and, on success, carries camera_video_path and camera_video_length.
   */
  public static void start(Activity activity, String videoFolder, int requestCode) {
    Intent intent = new Intent(activity, CameraActivity.class);
    intent.putExtra("requestType", 2);
    if (videoFolder != null) {
      intent.putExtra("videoFileFolder", videoFolder);
    }
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected final int getLayoutId() {
    return R.layout.az;
  }

  @Override
  protected final void initViews() {

    // Missing extras keep the defaults: the video cache folder, mode 0, no crop and no output URI.
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      if (extras.containsKey("videoFileFolder")) {
        videoFolder = getIntent().getStringExtra("videoFileFolder");
      }
      requestType = extras.getInt("requestType", 0);
      needCrop = extras.getBoolean("extra_need_crop", false);
      if (extras.containsKey("extra_output_uri")) {
        outputUri = extras.getParcelable("extra_output_uri");
      }
    }

    if (requestType == 2) {
      // Touches the microphone once before video recording.
      try {
        new MediaRecorder().setAudioSource(MediaRecorder.AudioSource.MIC);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    cameraController = new CameraEngine(binding.previewView);

    binding.setActivity(this);
    binding.setVideoMode(requestType == 2);
    // Long press, which starts recording, is disabled in photo-only mode.
    binding.captureButton.setSupportLongPress(requestType != 1);
    binding.captureButton.setCaptureButtonListener(captureListener);

    uiHandler.sendEmptyMessageDelayed(1, 1000 * 3);

    // The observer fills materials and beautyInfos once the data loads, and it is tied to this
    // activity's lifecycle.
    MaterialResourceLoader.getMaterialData().observe(this, new StickerMaterialObserver(this));

    LiveStreamManager.getInstance().hideLocalPreview();
    // Created before the panel can be shown, because bindMaterial writes to this map and the
    // download listener reads it.
    stickerPositions = new HashMap<>();
    DownloadManager.addListener(downloadListener);
  }

  @Override
  protected void onResume() {
    super.onResume();
    cameraController.resume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    cameraController.pause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels the pending hint-hiding message.
    uiHandler.removeMessages(1);
    DownloadManager.removeListener(downloadListener);
    cameraController.release();
  }

  @Override
  public void onBackPressed() {
    // Back closes an open sticker panel first instead of leaving the screen.
    if (isStickerPanelShown()) {
      toggleStickerPanel();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    // The panel icon and taps on the root layout both close an open panel; neither of them opens
    // it.
    if (v == panelBinding.icon) {
      if (isStickerPanelShown()) {
        toggleStickerPanel();
      }
    } else if (isStickerPanelShown() && v == binding.rootLayout) {
      toggleStickerPanel();
    }
  }

  @Override
  public void graduatedIndexChanged(int index) {
    // An index beyond the loaded beauty list is ignored. Otherwise the preset's filter URL and all
    // six levels are applied.
    if (beautyInfos != null && index < beautyInfos.size()) {
      BeautyInfo beautyInfo = beautyInfos.get(index);
      if (beautyInfo != null) {
        cameraController.setFilter(beautyInfo.getFilterMaterial().downloadUrl);
        applyBeauty(beautyInfo);
      }
    }
  }

  private void applyBeauty(BeautyInfo beautyInfo) {
    if (cameraController != null) {
      // Each engine slot number is paired with one BeautyInfo value. StickerMaterialObserver uses
      // the same pairing for the defaults.
      cameraController.setBeautyLevel(6, beautyInfo.getCheek());
      cameraController.setBeautyLevel(7, beautyInfo.getChin());
      cameraController.setBeautyLevel(3, beautyInfo.getDermabrasion());
      cameraController.setBeautyLevel(5, beautyInfo.getEye());
      cameraController.setBeautyLevel(1, beautyInfo.getRosy());
      cameraController.setBeautyLevel(4, beautyInfo.getWhite());
    }
  }

  public final void showStickerPanel() {
    if (!isStickerPanelShown()) {
      // The panel is inflated and wired only on first show, then reused. Its adapter wraps the
      // same materials list that the observer fills.
      if (panelBinding == null) {
        panelBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.fs, null, false);
        stickerAdapter = new BaseItemAdapter(materials);
        stickerAdapter.register(VCProto.Material.class, new MaterialAdapter());
        // Integer items are the none entry the observer puts first, which is a drawable id;
        // materials are VCProto.Material items.
        stickerAdapter.register(Integer.class, new StickerAdapter(DeviceUtils.dpToPx(this, 56), true));
        panelBinding.recyclerView.addItemDecoration(new ItemSpacingDecoration());
        panelBinding.recyclerView.setAdapter(stickerAdapter);
        panelBinding.icon.setOnClickListener(this);
        panelBinding.hintText.setVisibility(View.GONE);

        panelBinding.beautyView.setGraduatedChangedListener(this);
        // The panel lives in container, and container's visibility is what isStickerPanelShown
        // reports.
        binding.container.addView(panelBinding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
      toggleStickerPanel();
    }
  }

  private boolean isStickerPanelShown() {
    return binding.container.getVisibility() == View.VISIBLE;
  }

  @SuppressWarnings("unchecked")
  private void toggleStickerPanel() {
    // A toggle during a running animation is ignored, so a second tap cannot start a competing
    // animation.
    if (panelAnimator == null || !panelAnimator.isRunning()) {
      panelAnimator = new AnimatorSet();
      // Captured before animating. If the panel was shown it slides out and the buttons move back;
      // otherwise the reverse happens.
      final boolean panelShown = isStickerPanelShown();
      List<Animator> animators = new ArrayList<>();
      animators.add(ViewAnimUtils.slideAnimator(panelShown, binding.container));
      animators.add(ViewAnimUtils.translateYAnimator(!panelShown, binding.stickerButton, 60));
      animators.add(ViewAnimUtils.translateYAnimator(!panelShown, binding.switchButton, 60));
      animators.add(ViewAnimUtils.translateYAnimator(!panelShown, binding.captureButton, 60));
      animators.add(ViewAnimUtils.fadeViewsAnimator(!panelShown));
      panelAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationStart(Animator animation) {
          // The container must be visible before opening so the slide can be seen, and it is
          // hidden only after closing ends.
          if (!panelShown) {
            binding.container.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
          if (panelShown) {
            binding.container.setVisibility(View.GONE);
          }
        }
      });
      panelAnimator.playTogether(animators);
      panelAnimator.setDuration(300);
      panelAnimator.start();
    }
  }

  @Override
  public final void onRecordStart() {
    videoLength = 0;
  }

  @Override
  public final void onVideoLengthChanged(long duration) {
    videoLength = duration;
  }

  @Override
  public final void onVideoRecorded(String videoPath) {
    // Clips whose last reported length is below 1000000 are deleted without a preview. For
    // example, a length of 2500000 is kept and later reported as 2500.
    if (videoLength < 1000000) {
      new File(videoPath).delete();
    } else {
      lastVideoPath = videoPath;
      // Request code 2 brings the preview result back to onActivityResult.
      CameraPreviewActivity.start(this, 2, videoPath, 2);
    }
  }

  @Override
  public final void onPhotoTaken(Bitmap bitmap) {
    // CameraPreviewActivity reads the photo back from the cache under this same key.
    BitmapCache.getInstance().cache.put("camera_bitmap_cache", bitmap);
    if (needCrop) {
      ImageCropActivity.start(this, null, outputUri, 4);
    } else {
      CameraPreviewActivity.start(this, 1, null, 1);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // On OK, the result type tells the caller which capture happened, then this screen closes. A
    // crop result carries no extras.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 2) {
        Intent intent = new Intent();
        intent.putExtra("camera_result_type", 2);
        intent.putExtra("camera_video_path", lastVideoPath);
        intent.putExtra("camera_video_length", videoLength / 1000);
        setResult(RESULT_OK, intent);
      } else if (requestCode == 1) {
        Intent intent = new Intent();
        intent.putExtra("camera_result_type", 1);
        setResult(RESULT_OK, intent);
      } else if (requestCode == 4) {
        setResult(RESULT_OK);
      }

      finish();
    } else {
      // A rejected video is removed and forgotten, so only accepted recordings remain.
      if (requestCode == 2) {
        new File(lastVideoPath).delete();
        lastVideoPath = null;
      }
    }
  }

  private static String resolveStickerPath(String path) {
    // Only values starting with http are mapped to their local download path. Anything else,
    // including null or empty, is returned unchanged.
    if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
      StringBuilder message = new StringBuilder("getStickerPath:");
      message.append(DownloadManager.getInstance().getLocalPath(path));
      path = DownloadManager.getInstance().getLocalPath(path);
    }
    return path;
  }

  private final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    int spacing = DeviceUtils.dpToPx(App.getInstance(), 9);

    public ItemSpacingDecoration() {
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      // Both sides get the spacing, so neighbours sit 18dp apart while the outer items get 9dp.
      outRect.left = spacing;
      outRect.right = spacing;
    }
  }

  private final class MaterialAdapter extends BaseBindingBinder {
    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, Object item) {
      // Both bindItem overloads route to bindMaterial, so either adapter call path binds the same
      // way.
      bindMaterial((BindingViewHolder<StickerItemBinding>) holder, (VCProto.Material) item);
    }

    @Override
    protected final void bindItem(BindingViewHolder holder, Object item) {
      bindMaterial(holder, (VCProto.Material) item);
    }

    private void bindMaterial(BindingViewHolder<StickerItemBinding> holder, VCProto.Material material) {
      // The position is taken at bind time and recorded against the URL for later row refreshes.
      final int position = holder.getAdapterPosition();
      // Selection compares the resolved local path, matching how selectedStickerPath is set on
      // click.
      holder.binding.setSelected(TextUtils.equals(resolveStickerPath(material.downloadUrl), selectedStickerPath));
      holder.binding.setFavorite(false);
      holder.binding.setShowBadge(false);
      holder.binding.setLoading(DownloadManager.isDownloaded(material.downloadUrl));
      stickerPositions.put(material.downloadUrl, position);
      holder.binding.setDimmed(DownloadManager.getInstance().isDownloading(material.downloadUrl));

      super.bindItem(holder, material);

      holder.itemView.setOnClickListener(new View.OnClickListener() {

        @Override
        public final void onClick(View v) {
          // Downloaded stickers toggle: tapping the selected one clears it, and tapping another
          // selects it.
          if (DownloadManager.isDownloaded(material.downloadUrl)) {
            if (TextUtils.equals(resolveStickerPath(material.downloadUrl), selectedStickerPath)) {
              selectedStickerPath = null;
              cameraController.setSticker((String) null);
              panelBinding.recyclerView.getAdapter().notifyDataSetChanged();
            } else {
              selectedStickerPath = resolveStickerPath(material.downloadUrl);
              String sticker = selectedStickerPath;
              File dir = new File(sticker);
              // A downloaded folder is searched for a file ending in .sticker but not 2.sticker.
              // If several match, the last one listed wins, and a folder with no match is passed
              // as it is.
              if (dir.isDirectory()) {
                for (File file : dir.listFiles()) {
                  if (file.getName().endsWith(".sticker") && !file.getName().endsWith("2.sticker")) {
                    sticker = file.getAbsolutePath();
                  }
                }
              }

              cameraController.setSticker(sticker);
            }
          } else {
            // Not downloaded: a download starts unless one is already running. When offline, the
            // handler returns without refreshing.
            if (!DownloadManager.getInstance().isDownloading(material.downloadUrl)) {
              if (DeviceUtils.isNetworkAvailable(App.getInstance())) {
                DownloadManager.getInstance().startDownload(material.downloadUrl);
              } else {
                return;
              }
            }
          }
          // Rebinds all rows to show the new selection or download state.
          stickerAdapter.notifyDataSetChanged();
        }
      });
    }

    @Override
    protected final int getLayoutId() {
      return R.layout.fr;
    }

    @Override
    protected final int getVariableId() {
      return 27;
    }
  }

  private final class StickerAdapter extends BaseBindingBinder {

    private int iconSize;
    private boolean showNoneItem;

    @Override
    protected final void bindItem(RecyclerView.ViewHolder holder, Object item) {
      bindNoneItem((BindingViewHolder<StickerIconItemBinding>) holder, (Integer) item);
    }

    @Override
    protected final void bindItem(BindingViewHolder holder, Object item) {
      bindNoneItem(holder, (Integer) item);
    }

    public StickerAdapter(int iconSize, boolean showNoneItem) {
      this.iconSize = iconSize;
      this.showNoneItem = showNoneItem;
    }

    private void bindNoneItem(BindingViewHolder<StickerIconItemBinding> holder, Integer item) {
      holder.binding.setIconSize(iconSize);
      holder.binding.setShowNone(showNoneItem);

      super.bindItem(holder, item);

      holder.binding.iconView.setOnClickListener(new View.OnClickListener() {

        @Override
        public final void onClick(View v) {
          // Only the none entry, the drawable id the observer inserts, clears the sticker; other
          // ids do nothing.
          if (item == R.drawable.kl) {
            selectedStickerPath = null;
            cameraController.setSticker((String) null);
            panelBinding.recyclerView.getAdapter().notifyDataSetChanged();
          }
        }
      });
    }

    @Override
    protected final int getLayoutId() {
      return R.layout.d1;
    }

    @Override
    protected final int getVariableId() {
      return 42;
    }
  }

  private CaptureButton.CaptureListener captureListener = new CaptureButton.CaptureListener() {

    @Override
    public final void onClick() {
      // In video mode a tap does nothing, and recording starts only from a long press.
      if (requestType != 2) {
        cameraController.takePicture(CameraActivity.this);
      }
    }

    @Override
    public final void onLongPressStart() {
      videoLength = 0;
      // Each recording gets a new file inside videoFolder, named by the current time in
      // milliseconds. This activity receives the recorder callbacks.
      cameraController.startRecording(null, videoFolder + System.currentTimeMillis() + ".mp4", CameraActivity.this);
    }

    @Override
    public final void onLongPressEnd() {
      cameraController.stopRecording();
    }
  };

  private DownloadListenerAdapter downloadListener = new DownloadListenerAdapter() {
    @Override
    public final void onDownloadComplete(DownloadTask t) {
      super.onDownloadComplete(t);
      // Only URLs of materials that have already been bound are reported, and the message is
      // handled on the main looper.
      if (stickerPositions.containsKey(t.getUrl())) {
        uiHandler.sendMessage(uiHandler.obtainMessage(1050, t.getUrl()));
      }
    }

    @Override
    public final void onDownloadFailed(DownloadTask t, Throwable e) {
      super.onDownloadFailed(t, e);
      if (stickerPositions.containsKey(t.getUrl())) {
        uiHandler.sendMessage(uiHandler.obtainMessage(1051, t.getUrl()));
      }
    }
  };

}
