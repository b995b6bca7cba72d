package memory;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * The strong store without a size limit: every call passes to the weak store behind it.
 */
public final class PassThroughStore implements BitmapStore {

    public final SizedBitmapStore delegate;

    public PassThroughStore(SizedBitmapStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public final CacheValue lookup(CacheKey cacheKey) {
        return delegate.lookup(cacheKey);
    }

    @Override
    public final void put(CacheKey cacheKey, Bitmap bitmap, Map map) {
        delegate.putSized(cacheKey, bitmap, map, bitmap.getAllocationByteCount());
    }

    @Override
    public final void trim(int i) {
        delegate.trim(i);
    }
}
