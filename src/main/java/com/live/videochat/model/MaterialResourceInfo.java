package com.live.videochat.model;

import com.live.videochat.module.api.protocol.nano.VCProto;

import java.util.List;

/**
 * What the camera screen loads in one go: the beauty presets and the sticker categories.
 */
public class MaterialResourceInfo {

    private List<BeautyInfo> beautyInfoData;
    private List<VCProto.MaterialCategory> stickerData;

    public List<BeautyInfo> getBeautyInfoData() {
        return beautyInfoData;
    }

    public void setBeautyInfoData(List<BeautyInfo> beautyInfoData) {
        this.beautyInfoData = beautyInfoData;
    }

    public List<VCProto.MaterialCategory> getStickerData() {
        return stickerData;
    }

    public void setStickerData(List<VCProto.MaterialCategory> stickerData) {
        this.stickerData = stickerData;
    }
}
