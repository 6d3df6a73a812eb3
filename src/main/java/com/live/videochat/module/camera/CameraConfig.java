package com.live.videochat.module.camera;

import com.google.gson.Gson;
import com.live.videochat.model.BeautyInfo;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.zenralix.common.LibConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The camera's bundled configuration (assets/camera_config.json): the beauty presets the beauty
 * pickers step through and the built-in sticker category. Read once, on first use.
 */
public final class CameraConfig {
    private static final String ASSET = "camera_config.json";

    private static List<BeautyInfo> beautyInfos;
    private static VCProto.MaterialCategory stickerCategory;
    private static VCProto.Material[] builtInStickers;

    private CameraConfig() {
    }

    public static synchronized void ensureLoaded() {
        if (beautyInfos != null) {
            return;
        }
        try (Reader reader = new InputStreamReader(LibConfig.context.getAssets().open(ASSET), StandardCharsets.UTF_8)) {
            Config config = new Gson().fromJson(reader, Config.class);
            stickerCategory = config.stickerCategory;
            builtInStickers = stickerCategory.materials;
            beautyInfos = config.beautyInfos;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + ASSET, e);
        }
    }

    public static synchronized List<BeautyInfo> getBeautyInfos() {
        return beautyInfos;
    }

    /**
     * The built-in sticker category, holding the built-in stickers alone: the material loader
     * adds main info's stickers to it on each load.
     */
    public static synchronized VCProto.MaterialCategory getStickerCategory() {
        stickerCategory.materials = builtInStickers;
        return stickerCategory;
    }

    private static final class Config {
        List<BeautyInfo> beautyInfos;
        VCProto.MaterialCategory stickerCategory;
    }
}
