package com.live.videochat.model;

/**
 * Material category types as MaterialCategory.categoryType gives them.
 */
public enum MaterialType {
    /** Camera and call stickers (StoragePaths.countZero). */
    STICKER(0),
    /** Chat stickers and emojis (CategoryFilter keeps type 1). */
    EMOJI(1);

    private final int value;

    MaterialType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
