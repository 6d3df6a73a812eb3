/*
 * Sticker panel widget that lists materials in a horizontal list and passes graduated index
 * changes from its BeautyView to an outside listener. Each material row registers its key and
 * position through onBindViewChangeListener. Download progress, completion and failure for a
 * registered URL become messages on a main-looper Handler, which redraws that row and shows a
 * toast on failure. reload registers with DownloadManager and builds the adapter on its first
 * call. destroy clears the positions and unregisters.
 */
package com.live.videochat.module.live.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.live.videochat.App;
import com.live.videochat.databinding.StickerPanelBinding;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.download.DownloadListenerAdapter;
import com.live.videochat.module.download.DownloadManager;
import com.live.videochat.module.download.DownloadTask;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.ui.widgets.BeautyView;
import com.live.videochat.ui.widgets.ItemClickListener;
import com.live.videochat.ui.widgets.LBEToast;
import com.live.videochat.ui.widgets.recycler.adapter.BaseItemAdapter;
import com.live.videochat.utility.BindViewChangeListener;
import com.live.videochat.utility.DeviceUtils;
import com.meet.videochat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerView extends AbsWidgetView<VCProto.Material, StickerPanelBinding> implements Handler.Callback, View.OnClickListener, BeautyView.GraduatedChangedListener, BindViewChangeListener {
    /**
     * Created by the first reload and null until then, which notifyItemChanged checks.
     */
    private BaseItemAdapter adapter;
    /**
     * Bound to the main looper in initView, so row redraws and toasts posted from download
     * callbacks run on the UI thread.
     */
    private Handler uiHandler;
    /**
     * Outside receiver for BeautyView index changes; while it is null, changes are dropped.
     */
    private BeautyView.GraduatedChangedListener graduatedChangedListener;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        binding.materialList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.closeButton.setOnClickListener(this);
        binding.beautyView.setGraduatedChangedListener(this);
        // Restores the stored index. This view reads selected_beauty_index but never writes it.
        binding.beautyView.setSelectedGraduatedIndex(AppPreferences.getInstance().getIntDefault("selected_beauty_index"));
        uiHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_sticker;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.divider:
                hideView();
                break;
        }
    }

    /**
     * Each callback only posts a message carrying the task URL and leaves all adapter work to
     * handleMessage. URLs with no recorded position are dropped here, so downloads for rows this
     * view has not bound send no messages.
     */
    private DownloadListenerAdapter downloadListenerAdapter = new DownloadListenerAdapter() {

        @Override
        protected void onDownloadProgress(DownloadTask task, int percent, int size) {
            super.onDownloadProgress(task, percent, size);
            if (urlPositions.containsKey(task.getUrl())) {
                Message message = uiHandler.obtainMessage(MSG_PROGRESS_DOWNLOAD, task.getUrl());
                uiHandler.sendMessage(message);
            }
        }

        @Override
        public void onDownloadComplete(DownloadTask task) {
            super.onDownloadComplete(task);
            if (urlPositions.containsKey(task.getUrl())) {
                Message message = uiHandler.obtainMessage(MSG_DOWNLOAD_COMPLETE, task.getUrl());
                uiHandler.sendMessage(message);
            }
        }

        @Override
        public void onDownloadFailed(DownloadTask task, Throwable error) {
            super.onDownloadFailed(task, error);
            if (urlPositions.containsKey(task.getUrl())) {
                Message message = uiHandler.obtainMessage(MSG_DOWNLOAD_FAILED, task.getUrl());
                uiHandler.sendMessage(message);
            }
        }
    };

    @Override
    public void graduatedIndexChanged(int index) {
        if (graduatedChangedListener != null) {
            graduatedChangedListener.graduatedIndexChanged(index);
        }
    }

    @Override
    public void onBindViewChangeListener(String key, int position) {
        urlPositions.put(key, position);
    }

    /**
     * Maps key to adapter position. A key must equal the DownloadTask URL for a download update to
     * reach its row.
     */
    private Map<String, Integer> urlPositions = new HashMap<>();
    /**
     * Forwards the tap to the base clickListener when one is set, then redraws every row, not only
     * the tapped one.
     */
    private ItemClickListener<VCProto.Material> defaultClickListener = new ItemClickListener<VCProto.Material>() {
        @Override
        public void onItemClick(VCProto.Material item) {
            if(clickListener != null) {
                clickListener.onItemClick(item);
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * handleMessage tells the three events apart by these codes alone, so they must stay distinct.
     */
    private final int MSG_PROGRESS_DOWNLOAD = 1049;
    private final int MSG_DOWNLOAD_COMPLETE = 1050;
    private final int MSG_DOWNLOAD_FAILED = 1051;

    /**
     * filters must be non-null because it is copied into a new ArrayList. Registering with
     * DownloadManager and building the adapter happen only while adapter is null, so only the
     * first call does them.
     */
    public void reload(List<VCProto.Material> filters) {
        if (adapter == null) {
            DownloadManager.getInstance().addListener(downloadListenerAdapter);
            adapter = new BaseItemAdapter();
            adapter.register(VCProto.Material.class, new MaterialAdapter(defaultClickListener, this));
            // 10 dp beside each item and 16 dp above and below it, converted to pixels for the
            // screen density.
            binding.materialList.addItemDecoration(new ItemSpacingDecoration(DeviceUtils.dpToPx(App.getInstance(), 10), DeviceUtils.dpToPx(App.getInstance(), 16)));
            binding.materialList.setAdapter(adapter);
        }
        adapter.setItems(new ArrayList<>(filters));
    }

    public void setGraduatedChangedListener(BeautyView.GraduatedChangedListener graduatedChangedListener) {
        this.graduatedChangedListener = graduatedChangedListener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Progress and completion just redraw the row; failure redraws it and also shows a toast.
        // Unknown codes return false, so the Handler treats them as not handled.
        switch (msg.what) {
            case MSG_PROGRESS_DOWNLOAD:
            case MSG_DOWNLOAD_COMPLETE:
                notifyItemChanged(msg);
                break;

            case MSG_DOWNLOAD_FAILED:
                notifyItemChanged(msg);
                LBEToast.makeText(App.getInstance(), R.string.download_failed, 0).show();
                break;

            default:
                return false;
        }
        return true;
    }

    private void notifyItemChanged(Message msg) {
        // A message still queued when destroy cleared the positions finds none.
        Integer index = urlPositions.get(msg.obj);
        // The stored position must still fall inside the current item count, since a later reload
        // may have shortened the list. For example, a stored 5 with 3 items is skipped.
        if (adapter != null && index != null && index >= 0 && index < adapter.getItemCount()) {
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * After this, no download callback reaches the view. A later reload does not register again,
     * because adapter is already set by then.
     */
    public void destroy() {
        urlPositions.clear();
        DownloadManager.getInstance().removeListener(downloadListenerAdapter);
    }

    /**
     * Pads every item the same way on each side. With 10 dp left and right, neighbours end up 20
     * dp apart, and the first and last items sit 10 dp from the list edges.
     */
    private final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        int horizontalSpacing;
        int verticalSpacing;

        public ItemSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = this.horizontalSpacing;
            outRect.right = this.horizontalSpacing;
            outRect.top = this.verticalSpacing;
            outRect.bottom = this.verticalSpacing;
        }
    }
}
