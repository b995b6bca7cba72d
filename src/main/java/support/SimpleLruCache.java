package support;

import android.util.LruCache;

/**
 * An LRU cache that hands each entry leaving it, evicted, removed or replaced, to onEntryEvicted.
 */
public abstract class SimpleLruCache extends LruCache<Object, Object> {

    public SimpleLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onEntryEvicted(key, oldValue, newValue);
    }

    public abstract void onEntryEvicted(Object key, Object oldValue, Object newValue);
}
