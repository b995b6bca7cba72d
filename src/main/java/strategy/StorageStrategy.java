package strategy;

import android.graphics.Bitmap;

import java.util.Map;

import memory.CacheKey;
import memory.CacheValue;
import memory.SizedBitmapStore;

/**
 * Kind 13: the weak store when weak references are off; it keeps nothing.
 */
public final class StorageStrategy implements SizedBitmapStore {

    public final int kind;

    public StorageStrategy(int kind) {
        this.kind = kind;
    }

    @Override
    public final CacheValue lookup(CacheKey cacheKey) {
        return null;
    }

    @Override
    public final void putSized(CacheKey cacheKey, Bitmap bitmap, Map map, int i) {
        // Keeps nothing, so the bitmap is only dropped.
    }

    @Override
    public final void trim(int i) {
        // Holds nothing to trim.
    }
}
