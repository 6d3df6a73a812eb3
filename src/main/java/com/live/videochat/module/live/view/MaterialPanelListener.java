package com.live.videochat.module.live.view;

import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.chat.content.adapter.model.BaseMessage;

import java.io.File;
import java.util.List;

public interface MaterialPanelListener {

    void onKeyChanged(BaseMessage text);

    void onDismiss();

    void onPageChanged(int position);

    void onRefresh();

    List<Object> getSelectedItems();

    void onCategoriesLoaded(List<VCProto.MaterialCategory> response);

    void onPropCategoriesLoaded(List<VCProto.PropCategory> response);

    void onMaterialsLoaded(List<VCProto.Material> materials);

    void onMaterialDownloadStart(String url);

    void onCategorySelected(int position);

    void onMaterialIdSelected(long id);

    boolean onMaterialApply(VCProto.Material material);

    void onDownloadProgress(String url);

    void onDownloadFailed(String url);

    boolean onMaterialFileReady(File file);

    void onMaterialItemRemoved(BaseMessage message);
}
