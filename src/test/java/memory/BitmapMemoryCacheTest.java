/*
 * Checks that BitmapMemoryCache keeps bitmaps in a size-limited strong store, moves bitmaps that
 * store evicts or cannot hold into a weak store, and still finds them there. trim() shrinks or
 * empties the strong store.
 */
package memory;

import static org.junit.Assert.*;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pool.FastPool;
import stores.SizeLimitedStore;

@RunWith(RobolectricTestRunner.class)
public class BitmapMemoryCacheTest {
    private static final Map EXTRAS = Collections.singletonMap("size", "10");

    /**
     * ARGB_8888 uses four bytes per pixel, so a side of 10 gives 400 bytes and a side of 20 gives
     * 1,600.
     */
    private static Bitmap bitmap(int side) {
        return Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void factoryCacheKeepsAndTrims() {
        BitmapMemoryCache cache = new CacheFactory(RuntimeEnvironment.getApplication()).build();
        Bitmap bitmap = bitmap(10);
        cache.put(new CacheKey("t", EXTRAS), bitmap, EXTRAS);
        assertEquals(new CacheValue(bitmap, EXTRAS), cache.lookup(new CacheKey("t", EXTRAS)));
        // A key without the extras is a different key.
        assertNull(cache.lookup(new CacheKey("t")));
        cache.trim(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        // TRIM_MEMORY_COMPLETE empties the strong store, yet the lookup below still finds the
        // bitmap through the weak one.
        assertNull(cache.strong.lookup(new CacheKey("t", EXTRAS)));
        assertSame(bitmap, cache.lookup(new CacheKey("t", EXTRAS)).bitmap);
    }

    @Test
    public void evictedAndOversizedBitmapsFallToTheWeakStore() {
        FastPool weak = new FastPool(4);
        // A limit of 800 holds two of the 400-byte bitmaps.
        SizeLimitedStore strong = new SizeLimitedStore(800, weak);
        BitmapMemoryCache cache = new BitmapMemoryCache(strong, weak);
        Bitmap first = bitmap(10);
        Bitmap large = bitmap(20);
        cache.put(new CacheKey("1"), first, EXTRAS);
        cache.put(new CacheKey("2"), bitmap(10), EXTRAS);
        // This third 400-byte bitmap pushes the first one out of the strong store, into the weak
        // one.
        cache.put(new CacheKey("3"), bitmap(10), EXTRAS);
        // At 1,600 bytes this bitmap exceeds the whole 800 limit, so it is never held in the
        // strong store.
        cache.put(new CacheKey("4"), large, EXTRAS);
        assertNull(strong.lookup(new CacheKey("1")));
        assertSame(first, cache.lookup(new CacheKey("1")).bitmap);
        assertNull(strong.lookup(new CacheKey("4")));
        assertSame(large, cache.lookup(new CacheKey("4")).bitmap);
        // Running low trims the strong store from 800 to 400, one small bitmap; key 3 is still
        // found with its extras.
        cache.trim(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(400, strong.cache.size());
        assertEquals(EXTRAS, cache.lookup(new CacheKey("3")).extras);
    }
}
