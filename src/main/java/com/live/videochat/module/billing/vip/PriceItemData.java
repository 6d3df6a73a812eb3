/*
 * Pairs a subscription SKU with whether its price entry shows as selected, which is true by
 * default.
 */
package com.live.videochat.module.billing.vip;

import com.live.videochat.module.billing2.SkuItem;

final public class PriceItemData {

    // 订阅的商品
    public SkuItem sku;

    // 是否选中了该项
    public boolean selected = true;

    public PriceItemData() {

    }

    public PriceItemData(SkuItem item, boolean selected) {
        this.sku = item;
        this.selected = selected;
    }
}
