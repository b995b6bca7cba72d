package utils;

import android.content.res.Resources;
import android.util.Log;

/**
 * Display sizes and error logging shared by the screens.
 */
public final class DisplayUtils {

    /** Converts density-independent pixels to pixels on this display. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void logError(Throwable error) {
        Log.e("Gallery", error.toString(), error);
    }
}
