/*
 * Contract for a bitmap store like BitmapStore whose put also takes the entry's size;
 * CacheEvictionAdapter hands its evicted entries to a store of this type.
 */
package memory;

import android.graphics.Bitmap;

import java.util.Map;

public interface SizedBitmapStore {

    CacheValue lookup(CacheKey cacheKey);

    void putSized(CacheKey cacheKey, Bitmap bitmap, Map map, int i);

    void trim(int i);
}
