/*
 * One shared LRU map from keys to objects; it holds 100 entries and drops the least recently used
 * when full, and a miss returns null.
 */
package com.belredex.allysian.utils;

import android.util.LruCache;

/** Keeps the items the screens opened last, by key. */
public class MemoryCache {

    private static final MemoryCache INSTANCE = new MemoryCache();

    private final LruCache<String, Object> cache = new LruCache<>(100);

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    public Object getValueFromMemCache(String key) {
        return cache.get(key);
    }

    public void addValueToMemoryCache(String key, Object value) {
        // Null values are skipped, since LruCache refuses them.
        if (value != null) {
            cache.put(key, value);
        }
    }
}
