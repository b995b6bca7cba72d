/*
 * Keeps a map from each cache key to a weak reference to the bitmap plus its extras. Lookups
 * rebuild a CacheValue while the bitmap lives, and trim sweeps out cleared entries. Every method
 * is synchronized on the pool, so only one thread touches the map at a time.
 */
package pool;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import memory.CacheKey;
import memory.CacheValue;
import memory.SizedBitmapStore;

/**
 * The weak store: keeps each bitmap only while something else still references it.
 */
public final class FastPool implements SizedBitmapStore {

    public final int kind;

    private final HashMap<CacheKey, WeakEntry> entries = new HashMap<>();

    public FastPool(int kind) {
        this.kind = kind;
    }

    @Override
    public final synchronized CacheValue lookup(CacheKey cacheKey) {
        WeakEntry entry = entries.get(cacheKey);
        // A cleared reference reads as a miss, but its entry stays in the map until trim.
        Bitmap bitmap = entry == null ? null : entry.get();
        return bitmap == null ? null : new CacheValue(bitmap, entry.extras);
    }

    @Override
    public final synchronized void putSized(CacheKey cacheKey, Bitmap bitmap, Map map, int i) {
        // A second put for the same key replaces the earlier entry.
        entries.put(cacheKey, new WeakEntry(bitmap, map));
    }

    /** Drops the entries whose bitmaps are gone. */
    @Override
    public final synchronized void trim(int i) {
        for (Iterator<WeakEntry> it = entries.values().iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
    }

    private static final class WeakEntry extends WeakReference<Bitmap> {
        final Map extras;

        WeakEntry(Bitmap bitmap, Map extras) {
            super(bitmap);
            this.extras = extras;
        }
    }
}
