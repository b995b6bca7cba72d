/*
 * Contract for a bitmap store keyed by CacheKey that supports lookup, storing a bitmap with an
 * extras map, and trimming.
 */
package memory;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapStore {

    CacheValue lookup(CacheKey cacheKey);

    void put(CacheKey cacheKey, Bitmap bitmap, Map map);

    void trim(int i);
}
