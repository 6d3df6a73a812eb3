/*
 * Enumerates the two billing kinds, each printing as its lowercase key through toString.
 */
package com.live.videochat.module.iap.model;

public enum BillingType {
    INAPP("inapp"),
    SUBS("subs");

    private final String key;

    BillingType(String key) {
        this.key = key;
    }

    @Override
    public final String toString() {
        return key;
    }
}
