/*
 * Holds one sellable product as the app shows it. parse copies a server IabSku into a new item
 * field by field, and the setters let other code change or fill it. The purchase is transient, so
 * it is attached after a billing query and dropped whenever the item is serialized.
 */
package com.live.videochat.module.billing2;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.iap.model.BillingType;

/**
 * One product on sale: a coin package, a VIP plan or the first-recharge gift. Gson and fastjson
 * read and write it through its fields and setters; the held purchase is left out of both.
 */
public class SkuItem {
    private String productId;
    private String title;
    private String price;
    /**
     * Defaults to in-app, which is also what parse picks for any type string other than the
     * subscription one.
     */
    private BillingType type = BillingType.INAPP;
    private int counts;
    private int rewardCounts;
    /** The saving as a fraction, e.g. 0.2 for 20% off; 0 when none. */
    private float discount;
    private int priority;
    private int months;
    /**
     * Serializers skip this field, so a restored item has no purchase until setPurchase is called
     * again.
     */
    private transient Purchase purchase;

    /**
     * Copies every field except the purchase into a fresh item on each call, so later setters
     * change only this SkuItem and not the proto.
     */
    public static SkuItem parse(VCProto.IabSku sku) {
        SkuItem item = new SkuItem();
        item.productId = sku.sku;
        item.title = sku.title;
        item.price = sku.price;
        // TextUtils.equals accepts a null type, and null or any value not equal to
        // BillingType.SUBS.toString() becomes INAPP.
        item.type = TextUtils.equals(sku.type, BillingType.SUBS.toString()) ? BillingType.SUBS : BillingType.INAPP;
        item.counts = sku.counts;
        item.rewardCounts = sku.rewardCounts;
        item.discount = sku.discount;
        item.priority = sku.priority;
        item.months = sku.months;
        return item;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public BillingType getType() {
        return type;
    }

    public void setType(BillingType type) {
        this.type = type;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getRewardCounts() {
        return rewardCounts;
    }

    public void setRewardCounts(int rewardCounts) {
        this.rewardCounts = rewardCounts;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }
}
