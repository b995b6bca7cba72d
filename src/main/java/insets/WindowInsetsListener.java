/*
 * Applies the combined system bar and display cutout insets as padding to one view chosen by kind,
 * casting owner to the screen that holds that view. Each call sets the padding outright rather
 * than adding to it, so repeated inset dispatches do not add up.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import org.dorbero.gallery.PickerActivity;
import org.dorbero.gallery.fragments.picker.MediaSelectorFragment;

/**
 * Keeps a screen's views clear of the system bars and the display cutout: kind 5 PickerActivity's
 * app bar, 6 SetWallpaperActivity's root view, any other MediaSelectorFragment's grid. The insets
 * are returned unconsumed.
 */
public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object owner;

    public WindowInsetsListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets safeInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        switch (kind) {
            case 5: {
                View appBarLayout = (View) ((PickerActivity) owner).appBarLayout.getValue();
                // Only the top and sides are padded, so the app bar clears the status bar and
                // cutout while its bottom edge stays flush with the content.
                appBarLayout.setPadding(safeInsets.left, safeInsets.top, safeInsets.right, 0);
                break;
            }
            case 6:
                // The root view takes all four insets.
                v.setPadding(safeInsets.left, safeInsets.top, safeInsets.right, safeInsets.bottom);
                break;
            // The grid is padded on the sides and bottom only, so its last row can scroll clear of
            // the navigation bar.
            default:
                ((MediaSelectorFragment) owner).getMediasRecyclerView()
                        .setPadding(safeInsets.left, 0, safeInsets.right, safeInsets.bottom);
                break;
        }
        // Returning the insets unchanged lets child views and other listeners still see them.
        return insets;
    }
}
