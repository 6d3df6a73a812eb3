/*
 * Feeds loaded sticker and beauty data into a CameraActivity. Sticker categories are flattened
 * into its materials list, and the first beauty preset is applied as the starting levels.
 */
package com.live.videochat.module.camera;

import android.arch.lifecycle.Observer;

import com.live.videochat.model.BeautyInfo;
import com.live.videochat.model.MaterialResourceInfo;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.support.loader.LoadResult;
import com.meet.videochat.R;

import java.util.Arrays;

final class StickerMaterialObserver implements Observer<LoadResult> {
    final CameraActivity activity;

    StickerMaterialObserver(CameraActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public final void onChanged(LoadResult data) {
        // Null data and any status other than SUCCESS are ignored.
        if (data != null && data.status == LoadResult.Status.SUCCESS) {
            // The none entry, a drawable id, goes in before the materials. StickerAdapter binds it
            // and clears the sticker when it is tapped.
            this.activity.materials.add(R.drawable.kl);
            for (VCProto.MaterialCategory materialCategory : ((MaterialResourceInfo) data.data).getStickerData()) {
                this.activity.materials.addAll(Arrays.asList(materialCategory.materials));
            }
            // If the panel is not built yet, showStickerPanel later wraps this same list, so no
            // push is needed.
            if (this.activity.panelBinding != null) {
                this.activity.stickerAdapter.setItems(this.activity.materials);
            }
            this.activity.beautyInfos.addAll(((MaterialResourceInfo) data.data).getBeautyInfoData());
            // The first preset supplies the defaults, using the same slot pairing as applyBeauty.
            BeautyInfo beautyInfo = this.activity.beautyInfos.get(0);
            if (this.activity.cameraController != null) {
                this.activity.cameraController.setBeautyLevel(6, beautyInfo.getCheek());
                this.activity.cameraController.setBeautyLevel(7, beautyInfo.getChin());
                this.activity.cameraController.setBeautyLevel(3, beautyInfo.getDermabrasion());
                this.activity.cameraController.setBeautyLevel(5, beautyInfo.getEye());
                this.activity.cameraController.setBeautyLevel(1, beautyInfo.getRosy());
                this.activity.cameraController.setBeautyLevel(4, beautyInfo.getWhite());
            }
        }
    }
}
