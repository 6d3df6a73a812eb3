/*
 * Receives SKU lists keyed by placement value whenever SkuCache loads a non-empty set.
 */
package com.live.videochat.module.billing2;

import java.util.List;
import java.util.Map;

public interface SkuCacheListener {
    void onSkusLoaded(Map<Integer, List<SkuItem>> skuItems);
}
