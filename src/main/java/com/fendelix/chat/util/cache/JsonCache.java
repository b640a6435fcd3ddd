/*
 * Stores objects in a CacheStore as fastjson text and reads them back, turning any failure into a
 * null or false result. Each call builds a fresh CacheStore, so the class keeps no state of its
 * own, and reads parse the entry's meta string into the requested class or generic type.
 */
package com.fendelix.chat.util.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fendelix.chat.data.cache.store.CacheEntry;
import com.fendelix.chat.data.cache.store.CacheStore;

/**
 *@ Description:
 *  cache json data
 */
public class JsonCache {

    public static boolean remove(String key) {
        return new CacheStore().delete(key);
    }


    public static <T> T get(String key, Class<T> clazz) {
        try {
            CacheEntry entry = new CacheStore().getEntry(key);
            return entry != null
                    ? JSON.parseObject(entry.getMetaString(), clazz)
                    : null;
        } catch (Exception ignored) {
        }
        return null;
    }


    public static boolean put(String key, Object obj) {
        return putWithExpiry(key, obj, -1L);
    }

    public static boolean putWithExpiry(String key, Object obj, long validDuration) {
        try {
            String jsonStr = JSON.toJSONString(obj);
            // The JSON text is stored as bytes in the platform default charset, and any exception,
            // including one from serialization, yields false.
            return new CacheStore().insert(new CacheEntry(key, jsonStr.getBytes(), validDuration));
        } catch (Exception ignored) {
        }
        return false;
    }


    public static <T> T getWithType(String key, TypeReference<T> typeRef) {
        try {
            CacheEntry entry = new CacheStore().getEntry(key);
            return entry != null
                    ? JSON.parseObject(entry.getMetaString(), typeRef)
                    : null;
        } catch (Exception ignored) {
        }
        return null;
    }
}
