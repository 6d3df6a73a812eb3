/*
 * Converts the file names listed from the bundled sticker asset folder into a single category
 * whose materials point at those files, for use when no server categories are available.
 */
package com.live.videochat.module.chat.footer.sticker.help;

import com.live.videochat.module.api.protocol.nano.VCProto;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AssetStickerMapper implements Function<String[], List<VCProto.MaterialCategory>> {

    private final StickerRepository repository;

    public AssetStickerMapper(StickerRepository repository) {
        this.repository = repository;
    }

    @Override
    public List<VCProto.MaterialCategory> apply(String[] strings) throws Exception {
        List<VCProto.MaterialCategory> list = new ArrayList<>();
        VCProto.MaterialCategory category = new VCProto.MaterialCategory();

        List<VCProto.Material> materialList = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            VCProto.Material material = new VCProto.Material();
            material.name = strings[i];
            String replace = material.name;
            // Each thumbUrl is an android_asset file URI made of the folder name plus the file
            // name, so a name of a.png gives .../message_sticker.classic.en.videochat/a.png, while
            // the name field keeps the bare file name.
            material.thumbUrl = "file:///android_asset/message_sticker.classic.en.videochat" + File.separator + replace;
            materialList.add(material);
        }
        // toArray fills the existing materials array if it is large enough, otherwise it returns a
        // new array of the same type. No id, icon or price is set on this category.
        category.materials = materialList.toArray(category.materials);

        list.add(category);

        return list;
    }
}
