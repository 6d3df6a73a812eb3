/*
 * Loads the SKUs for a screen and groups them by placement. refresh runs loadSkus, which takes
 * SKUs from the session's main info, then from JSON saved earlier under cacheKey, then from a
 * bundled asset. A non-empty result replaces skusByPlacement and is handed to the listener as
 * per-placement lists sorted by priority, each item carrying its matching Play purchase. If main
 * info holds no SKUs yet, refresh asks the session to reload it and runs again once the reloaded
 * info contains SKUs.
 */
package com.live.videochat.module.billing2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.billingclient.api.Purchase;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.iap.model.BillingType;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.support.rx.ErrorConsumer;
import com.live.videochat.support.rx.RxUtils;
import com.live.videochat.utility.Callback2;
import com.live.videochat.utility.FileUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SkuCache {
    /**
     * Keyed by product id. loadSkus only adds to this map, so entries stay until clear is called.
     */
    Map<String, Purchase> purchases = new HashMap<>();
    Map<Integer, Map<String, SkuItem>> skusByPlacement = new HashMap<>();
    /** The screen's own key for the SKUs it loaded last. */
    public String cacheKey = "cache_key_bsi";
    SkuCacheListener listener;
    private Context context;

    public SkuCache(Context context, SkuCacheListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void refresh() {
        // The untyped Function and Consumer carry the cache key in and the placement map out,
        // hence the casts.
        RxUtils.subscribe(Observable.just(cacheKey).map(new Function() {
            @Override
            public final Object apply(Object o) throws Exception {
                return loadSkus((String) o);
            }
        }), new Consumer() {
            @Override
            public final void accept(Object obj) throws Exception {
                // keep the loaded skus and notify the listener
                Map<Integer, Map<String, SkuItem>> byPlacement = (Map) obj;
                // An empty load keeps the previously shown SKUs and does not notify the listener.
                if (!byPlacement.isEmpty()) {
                    skusByPlacement.clear();
                    skusByPlacement.putAll(byPlacement);
                    listener.onSkusLoaded(getSkuItems());
                }
            }
        }, new ErrorConsumer());

        // Checks main info directly; if it has no SKUs yet, a reload is requested alongside the Rx
        // load.
        Map<Placement, Map<String, VCProto.IabSku>> skusByPlacement = groupSkusByPlacement();
        if (skusByPlacement.isEmpty()) {
            SessionManager.getInstance().loadMainInfo(new Callback2<VCProto.MainInfoResponse>() {
                @Override
                public final void onResult(VCProto.MainInfoResponse response) {
                    // main info now holds the SKUs: load them again
                    if (response != null && response.status == 1 && response.iabSkus.length > 0) {
                        refresh();
                    }
                }
            });
        }
    }

    /**
     * The SKUs in main info come first (kept under cacheKey), then the ones kept under cacheKey by
     * an earlier load, then the bundled bi_default.json asset. Any exception, or none of these,
     * gives an empty map. Also takes in the purchases held on Play, keyed by product id.
     */
    final Map<Integer, Map<String, SkuItem>> loadSkus(String cacheKey) {
        Map<Integer, Map<String, SkuItem>> byPlacement = new HashMap<>();

        try {
            BillingManager billingManager = BillingManager2.getInstance().billingClient;
            // In-app purchases go in first, so a subscription with the same product id replaces
            // the in-app entry.
            purchases.putAll(billingManager.queryPurchases(BillingType.INAPP.toString()));
            purchases.putAll(billingManager.queryPurchases(BillingType.SUBS.toString()));

            Map<Placement, Map<String, VCProto.IabSku>> skusByPlacement = groupSkusByPlacement();
            if (skusByPlacement.size() > 0) {
                for (Placement placement : skusByPlacement.keySet()) {
                    Map<String, VCProto.IabSku> skuToIabSkuMap = skusByPlacement.get(placement);
                    Map<String, SkuItem> skuToSkuItemMap = new HashMap<>();
                    for (Map.Entry<String, VCProto.IabSku> entry : skuToIabSkuMap.entrySet()) {
                        skuToSkuItemMap.put(entry.getKey(), SkuItem.parse(entry.getValue()));
                    }
                    byPlacement.put(placement.value, skuToSkuItemMap);
                }
                // Saving the converted map lets a later load with no main info fall back to these
                // SKUs.
                AppPreferences.getInstance().putString2(cacheKey, JSON.toJSONString(byPlacement));
                return byPlacement;
            }

            // fallback to the skus kept under cacheKey, then to assets
            String defaultSkusJson = AppPreferences.getInstance().getString(cacheKey, null);
            if (TextUtils.isEmpty(defaultSkusJson)) {
                defaultSkusJson = FileUtils.readAsset(context, "bi_default.json");
            }
            // A string of one character or less is not parsed.
            if (!TextUtils.isEmpty(defaultSkusJson) && defaultSkusJson.length() > 1) {
                byPlacement = JSON.parseObject(defaultSkusJson, new TypeReference<Map<Integer, Map<String, SkuItem>>>() {});
                return byPlacement;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when nothing usable was found or any step above threw.
        return new HashMap<>();
    }

    /**
     * Groups the main info SKUs by placement; if a placement repeats a SKU id, the later entry
     * wins. Empty when main info or its SKU list is missing.
     */
    private static Map<Placement, Map<String, VCProto.IabSku>> groupSkusByPlacement() {
        Map<Placement, Map<String, VCProto.IabSku>> skusByPlacement = new HashMap<>();

        VCProto.MainInfoResponse mainInfo = SessionManager.getInstance().getMainInfo();
        if (mainInfo != null && mainInfo.iabSkus != null && mainInfo.iabSkus.length > 0) {
            for (VCProto.IabSku sku : mainInfo.iabSkus) {
                Placement placement = Placement.fromValue(sku.placement);
                Map<String, VCProto.IabSku> map = skusByPlacement.get(placement);
                if (map == null) {
                    map = new HashMap<>();
                }
                map.put(sku.sku, sku);
                skusByPlacement.put(placement, map);
            }
        }

        return skusByPlacement;
    }

    /**
     * Builds fresh lists on each call but sets the purchase on the shared SkuItem objects; items
     * with no matching purchase get null.
     */
    private Map<Integer, List<SkuItem>> getSkuItems() {
        Map<Integer, List<SkuItem>> byPlacement = new HashMap<>();
        for (Integer placement : skusByPlacement.keySet()) {
            List<SkuItem> skuItems = new ArrayList<>(skusByPlacement.get(placement).values());

            // set purchase data
            for (SkuItem item : skuItems) {
                Purchase purchase = purchases.get(item.getProductId());
                item.setPurchase(purchase);
            }

            // sort skuItems by priority
            if (!skuItems.isEmpty()) {
                // Ascending priority, so the smallest value comes first in each list.
                Collections.sort(skuItems, new SkuPriorityComparator());
            }

            byPlacement.put(placement, skuItems);
        }
        return byPlacement;
    }

    /**
     * Drops purchases and SKUs; the JSON saved under cacheKey is left in place.
     */
    public final void clear() {
        purchases.clear();
        skusByPlacement.clear();
    }

    public final static class SkuPriorityComparator implements Comparator {
        @Override public final int compare(Object obj1, Object obj2) {
            SkuItem skuItem1 = (SkuItem) obj1;
            SkuItem skuItem2 = (SkuItem) obj2;
            // The difference orders ascending: priorities 5 and 2 give 3, so the item with 2 sorts
            // first.
            return skuItem1.getPriority() - skuItem2.getPriority();
        }
    }
}
