package com.live.videochat.module.live.view;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

import java.io.File;
import java.util.List;

public interface MaterialPanelListener {

    void onKeyChanged(BaseMessage text);

    /** The saved beauty levels apply again. */
    void onBeautyChanged();

    void onPageChanged(int position);

    void onRefresh();

    List<Object> getSelectedItems();

    void onCategoriesLoaded(List<VCProto.MaterialCategory> response);

    void onPropCategoriesLoaded(List<VCProto.PropCategory> response);

    void onMaterialsLoaded(List<VCProto.Material> materials);

    void onMaterialDownloadStart(String url);

    void onCategorySelected(int position);

    /** The gems balance changed. */
    void onCoinsUpdated(long balance);

    boolean onMaterialApply(VCProto.Material material);

    void onDownloadProgress(String url);

    void onDownloadFailed(String url);

    boolean onMaterialFileReady(File file);

    void onMaterialItemRemoved(BaseMessage message);

    /** Per-minute billing: minutes left before the balance runs out. */
    void startCountDown(int minutes);

    /** Per-minute billing: the balance buys only this many more minutes. */
    void onInsufficientCoins(int minutes);

    /** Per-minute billing failed; the call ends with this reason. */
    void onCallHangUp(String reason);

    /** A purchase needs more gems; the coin store opens, tagged with this source. */
    void onPaymentRequired(String source);
}
