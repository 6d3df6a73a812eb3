/*
 * Holds request arguments in a String-keyed map that the request builders read back by key with
 * typed fallbacks; put and putAll return this so calls can be chained.
 */
package com.live.videochat.module.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * all of API's request params are stored here
 */
public class RequestParams {
    private Map<String, Object> parameters;

    public RequestParams() {
        parameters = new HashMap<>();
    }

    public static RequestParams create() {
        return new RequestParams();
    }

    /**
     * Empty keys and null values are dropped, so storing null is the same as never storing the
     * key.
     */
    public RequestParams put(String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return this;
        }
        parameters.put(key, value);
        return this;
    }

    public RequestParams putAll(Map<String, ?> map) {
        if (map == null || map.size() <= 0) {
            return this;
        }
        parameters.putAll(map);
        return this;
    }

    public Object get(String key) {
        return get(key, null);
    }

    /**
     * The fallback is used only for an empty key; a missing key returns null.
     */
    public <V> V get(String key, V defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            V value = (V) parameters.get(key);
            return value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static <V> V get(RequestParams params, String key) {
        return get(params, key, null);
    }

    /**
     * Returns defaultValue when params is null or the stored value is null, e.g. get(null,
     * "rankType", -1) gives -1.
     */
    public static <V> V get(RequestParams params, String key,
                            V defaultValue) {
        if (params == null) {
            String.format("you are getting %s's value from RequestParams, but RequestParams is null", key);
            return defaultValue;
        }
        Object object = params.get(key);
        return object == null ? defaultValue : (V) object;
    }
}
