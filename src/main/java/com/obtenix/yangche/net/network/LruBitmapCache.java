/*
 * Bounds the hard bitmap map. Access order makes the least recently read or written entry the
 * eldest, and when a put pushes the size past ImageDownloader.HARD_CACHE_CAPACITY that entry moves
 * into the soft-reference map.
 */
package com.obtenix.yangche.net.network;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered hard cache; entries beyond the limit move to the soft reference cache.
 */
class LruBitmapCache extends LinkedHashMap<String, Bitmap> {

    private static final long serialVersionUID = -7190622541619388252L;

    LruBitmapCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
        // Example: the 51st entry makes size 51, so the eldest becomes a SoftReference in the soft
        // map and 50 remain here.
        if (size() > ImageDownloader.HARD_CACHE_CAPACITY){
            ImageDownloader.sSoftBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
            return true;
        } else {
            return false;
        }
    }
}
