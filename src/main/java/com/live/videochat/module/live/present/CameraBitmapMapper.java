/*
 * Maps any input to CameraConfig's beauty preset list; it ignores the input and asks CameraConfig
 * to load before reading from it.
 */
package com.live.videochat.module.live.present;

import com.live.videochat.module.camera.CameraConfig;

import io.reactivex.functions.Function;

public final class CameraBitmapMapper implements Function {
    final BaseLivePresenter presenter;

    @Override
    public final Object apply(Object obj) throws Exception {
        CameraConfig.ensureLoaded();
        return CameraConfig.getBeautyInfos();
    }

    public CameraBitmapMapper(BaseLivePresenter baseLivePresenter) {
        this.presenter = baseLivePresenter;
    }
}
