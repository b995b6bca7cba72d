package memory;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * A bitmap held by the size-limited store, with its extras and its size in bytes.
 */
public final class SizedEntry {

    public final Bitmap bitmap;
    public final Map extras;
    public final int size;

    public SizedEntry(Bitmap bitmap, Map extras, int size) {
        this.bitmap = bitmap;
        this.extras = extras;
        this.size = size;
    }
}
