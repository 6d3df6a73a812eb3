/*
 * Maps the int placement codes carried by SKUs to enum constants through a lookup table built once
 * when the class initializes.
 */
package com.live.videochat.module.billing2;

import java.util.HashMap;
import java.util.Map;

public enum Placement {
    COINS_STORE(1),
    SUBSCRIBE(2),
    FIRST_RECHARGE(3);

    public final int value;
    private static Map<Integer, Placement> byValue = new HashMap<>();

    static {
        for (Placement type: values()) {
            byValue.put(type.value, type);
        }
    }

    Placement(int typeValue) {
        this.value = typeValue;
    }

    public static Placement fromValue(int value) {
        // Values with no constant return null.
        return byValue.get(value);
    }
}
