// Stand-in for the phone's wallpaper service under Robolectric, whose own WallpaperManager shadow does not load on SDK 35.
package wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Register with @Config(shadows = WallpaperStandIn.class), or shadows= in robolectric.properties. */
@Implements(WallpaperManager.class)
public class WallpaperStandIn {
    /** Whether the user may set wallpapers. */
    public static boolean allowed = true;
    /** The image set on each screen, under WallpaperManager.FLAG_SYSTEM and FLAG_LOCK. */
    public static final Map<Integer, Bitmap> wallpapers = new HashMap<>();

    public static void reset() {
        allowed = true;
        wallpapers.clear();
    }

    @Implementation
    protected boolean isWallpaperSupported() {
        return true;
    }

    @Implementation
    protected boolean isSetWallpaperAllowed() {
        return allowed;
    }

    @Implementation
    protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup, int which) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        for (int screen : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            if ((which & screen) != 0) wallpapers.put(screen, bitmap);
        }
        return 1;
    }
}
