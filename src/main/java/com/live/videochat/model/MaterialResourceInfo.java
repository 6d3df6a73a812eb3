package com.live.videochat.model;

import java.util.List;

/**
 * What the camera screen loads in one go: the beauty presets.
 */
public class MaterialResourceInfo {

    private List<BeautyInfo> beautyInfoData;

    public List<BeautyInfo> getBeautyInfoData() {
        return beautyInfoData;
    }

    public void setBeautyInfoData(List<BeautyInfo> beautyInfoData) {
        this.beautyInfoData = beautyInfoData;
    }
}
