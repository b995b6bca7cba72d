/*
 * Builds a BitmapMemoryCache whose byte budget is a fraction of the app's heap class. The
 * constructor picks that fraction from the device's RAM class, and build pairs a pool with either
 * a SizeLimitedStore bounded by the budget or a PassThroughStore when the budget is zero or less.
 */
package memory;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;
import graphics.Bitmaps;
import lang.Intrinsics;
import pool.FastPool;
import stores.SizeLimitedStore;
import strategy.StorageStrategy;

public final class CacheFactory {

    public final Context context;

    /**
     * Share of the per-app memory class given to the cache: 0.2 normally, 0.15 on low-RAM devices.
     */
    public double ratio;

    public final boolean useFastPool;

    public final boolean limitSize;

    public CacheFactory(Context context) {
        this.context = context;
        Bitmap.Config[] configs = Bitmaps.CONFIGS;
        double defaultRatio = 0.2;
        try {
            Object service = ContextCompat.getSystemService(context, ActivityManager.class);
            Intrinsics.checkNotNull(service);
            if (((ActivityManager) service).isLowRamDevice()) {
                defaultRatio = 0.15;
            }
        } catch (Exception e) {}
        ratio = defaultRatio;
        // Both flags are final and set to true here, so build takes the FastPool and size-limited
        // branches.
        limitSize = true;
        useFastPool = true;
    }

    public final BitmapMemoryCache build() {
        SizedBitmapStore storageStrategy;
        BitmapStore bitmapStore;
        if (useFastPool) {
            storageStrategy = new FastPool(4);
        } else {
            storageStrategy = new StorageStrategy(13);
        }
        if (limitSize) {
            double d = ratio;
            int i;
            if (d > 0.0d) {
                Context context = this.context;
                Bitmap.Config[] configs = Bitmaps.CONFIGS;
                // 256 stands in as the memory class, in megabytes, when the ActivityManager query
                // throws.
                int memoryClass = 256;
                try {
                    Object service = ContextCompat.getSystemService(context, ActivityManager.class);
                    Intrinsics.checkNotNull(service);
                    ActivityManager manager = (ActivityManager) service;
                    // 0x100000: the app requests a large heap
                    memoryClass = (context.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                            : manager.getMemoryClass();
                } catch (Exception e) {}
                double kilo = 1024;
                // Example: ratio 0.2 and a 256 MB memory class give 0.2 × 256 × 1024 × 1024 =
                // 53,687,091.2, truncated to 53,687,091 bytes.
                i = (int) (d * memoryClass * kilo * kilo);
            } else {
                i = 0;
            }
            // A budget of zero, from a ratio of zero or less, skips the size limit and wraps the
            // strategy in a PassThroughStore instead.
            bitmapStore = i > 0 ? new SizeLimitedStore(i, storageStrategy) : new PassThroughStore(storageStrategy);
        } else {
            bitmapStore = new PassThroughStore(storageStrategy);
        }
        // The same strategy object is passed twice, so the cache and its store share one instance.
        return new BitmapMemoryCache(bitmapStore, storageStrategy);
    }
}
