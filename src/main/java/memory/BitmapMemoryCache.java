package memory;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * The memory cache: bitmaps go to the strong store; a lookup that misses it falls back to the weak
 * store, which holds what the strong store evicted.
 */
public final class BitmapMemoryCache implements BitmapStore {

    public final BitmapStore strong;

    public final SizedBitmapStore weak;

    public BitmapMemoryCache(BitmapStore strong, SizedBitmapStore weak) {
        this.strong = strong;
        this.weak = weak;
    }

    @Override
    public final CacheValue lookup(CacheKey cacheKey) {
        CacheValue value = strong.lookup(cacheKey);
        return value != null ? value : weak.lookup(cacheKey);
    }

    @Override
    public final void put(CacheKey cacheKey, Bitmap bitmap, Map map) {
        strong.put(cacheKey, bitmap, map);
    }

    @Override
    public final void trim(int i) {
        strong.trim(i);
        weak.trim(i);
    }
}
