/*
 * Supplies SetWallpaperActivity's views or its WallpaperManager on demand, chosen by kind.
 */
package providers;

import android.app.WallpaperManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.dorbero.gallery.R;
import org.dorbero.gallery.SetWallpaperActivity;

/**
 * Kind 0 is SetWallpaperActivity's root view, 1 the set button, 2 the preview image and any other
 * the WallpaperManager.
 */
public final class WallpaperViewProvider extends Lambda implements Function0 {
    public final SetWallpaperActivity activity;
    public final int kind;

    public WallpaperViewProvider(SetWallpaperActivity activity, int kind) {
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each call looks the view up again, and findViewById returns null if the activity's
        // content lacks the id or has not been set yet.
        switch (kind) {
            case 0:
                return activity.findViewById(R.id.setWallpaperLayout);
            case 1:
                return activity.findViewById(R.id.setWallpaperButton);
            case 2:
                return activity.findViewById(R.id.wallpaperPreviewImage);
            default:
                // Any kind other than 0, 1 or 2 lands here.
                return WallpaperManager.getInstance(activity);
        }
    }
}
