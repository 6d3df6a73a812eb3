/*
 * Receives the SKU of the price entry the user tapped.
 */
package com.live.videochat.module.billing.vip.item;

import com.live.videochat.module.billing2.SkuItem;

public interface OnSubscribeClickListener {
    void onSubscribeClick(SkuItem item);
}
