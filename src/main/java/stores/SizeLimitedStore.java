/*
 * Acts as the strong, size-limited store. put measures a bitmap by its allocation byte count and
 * keeps it in the cache when it fits the limit, and trim shrinks that cache by memory-pressure
 * level.
 */
package stores;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import java.util.Map;

import memory.BitmapStore;
import memory.CacheEvictionAdapter;
import memory.CacheKey;
import memory.CacheValue;
import memory.SizedBitmapStore;
import memory.SizedEntry;

/**
 * Holds bitmaps strongly up to a total size in bytes; what leaves it falls to the weak store in
 * delegate, as does a bitmap larger than the whole limit.
 */
public final class SizeLimitedStore implements BitmapStore {

    public final SizedBitmapStore delegate;

    public final CacheEvictionAdapter cache;

    public SizeLimitedStore(int maxSize, SizedBitmapStore delegate) {
        this.delegate = delegate;
        this.cache = new CacheEvictionAdapter(maxSize, this);
    }

    @Override
    public final CacheValue lookup(CacheKey cacheKey) {
        SizedEntry entry = (SizedEntry) cache.get(cacheKey);
        return entry == null ? null : new CacheValue(entry.bitmap, entry.extras);
    }

    @Override
    public final void put(CacheKey cacheKey, Bitmap bitmap, Map map) {
        int size = bitmap.getAllocationByteCount();
        if (size <= cache.maxSize()) {
            cache.put(cacheKey, new SizedEntry(bitmap, map, size));
        } else {
            // Removing the key first stops the strong cache from returning an older bitmap for it.
            // For example, a 1080×1920 ARGB_8888 bitmap takes 8,294,400 bytes, so with a 4 MiB
            // limit it goes only to delegate.
            cache.remove(cacheKey);
            delegate.putSized(cacheKey, bitmap, map, size);
        }
    }

    @Override
    public final void trim(int i) {
        // Levels at or above TRIM_MEMORY_BACKGROUND clear everything. RUNNING_LOW and
        // RUNNING_CRITICAL halve the total, for example from 6 MB to 3 MB, while RUNNING_MODERATE
        // and UI_HIDDEN leave it as is.
        if (i >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            cache.evictAll();
        } else if (i >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && i < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            cache.trimToSize(cache.size() / 2);
        }
    }
}
