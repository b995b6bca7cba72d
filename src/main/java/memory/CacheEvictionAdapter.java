/*
 * LRU cache that weighs each entry by its own size and, when an entry is evicted, hands its
 * bitmap, extras and size down to the delegate of the given SizeLimitedStore.
 */
package memory;

import stores.SizeLimitedStore;
import support.SimpleLruCache;

public final class CacheEvictionAdapter extends SimpleLruCache {
    public final SizeLimitedStore cache;
    public CacheEvictionAdapter(int i, SizeLimitedStore store) {
        super(i);
        this.cache = store;
    }

    @Override
    public final void onEntryEvicted(Object obj, Object obj2, Object obj3) {
        CacheKey cacheKey = (CacheKey) obj;
        SizedEntry entry = (SizedEntry) obj2;
        SizedEntry replacement = (SizedEntry) obj3;
        ((SizedBitmapStore) this.cache.delegate).putSized(cacheKey, entry.bitmap, entry.extras, entry.size);
    }

    @Override
    public final int sizeOf(Object obj, Object obj2) {
        CacheKey cacheKey = (CacheKey) obj;
        return ((SizedEntry) obj2).size;
    }
}
