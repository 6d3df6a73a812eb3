/*
 * Keeps only the server categories whose categoryType is 1, preserving their order, so EmojisView
 * shows just that kind. Input without such a category yields an empty list, which EmojisView
 * ignores, leaving its current tabs.
 */
package com.live.videochat.module.chat.footer.sticker.help;

import com.live.videochat.module.api.protocol.nano.VCProto;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public final class CategoryFilter implements Function<VCProto.MaterialCategory[], List<VCProto.MaterialCategory>> {

    private final StickerRepository repository;

    public CategoryFilter(StickerRepository repository) {
        this.repository = repository;
    }

    @Override
    public List<VCProto.MaterialCategory> apply(VCProto.MaterialCategory[] materialCategories) throws Exception {
        List<VCProto.MaterialCategory> list = new ArrayList<>();
        for (int i = 0; i < materialCategories.length; i++) {
            if (materialCategories[i].categoryType == 1) {
                list.add(materialCategories[i]);
            }
        }
        return list;
    }
}
