package graphics;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * The bitmap configs that cached bitmaps may have.
 */
public final class Bitmaps {

    public static final Bitmap.Config[] CONFIGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? new Bitmap.Config[] {Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16}
            : new Bitmap.Config[] {Bitmap.Config.ARGB_8888};
}
