/*
 * Handles clicks for three screens in one View.OnClickListener. kind chooses the branch, and
 * target and value are cast to what that branch needs: the wallpaper activity and the image uri, a
 * thumbnail's view holder and its media item, or a nav controller and its app bar configuration.
 * The wallpaper branch reads and writes inside the dialog's item callback, and the thumbnail
 * branch checks the holder's selection state first.
 */
package listeners;

import android.app.WallpaperManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.IOException;
import java.io.InputStream;

import media.MediaItem;

import org.dorbero.gallery.R;
import org.dorbero.gallery.SetWallpaperActivity;

import ui.album.MediaViewHolder;

import utils.DisplayUtils;

/**
 * Kind 1 is SetWallpaperActivity's set button, kind 3 a tap on a thumbnail and any other kind the
 * album grid toolbar's up button.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object value;

    public ClickListener(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                // Asks for the screens, then sets the wallpaper there from the image's stream.
                SetWallpaperActivity activity = (SetWallpaperActivity) target;
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.set_wallpaper_dialog_title)
                        .setItems(R.array.set_wallpaper_targets, (dialog, which) -> {
                            int message = R.string.set_wallpaper_success;
                            // The image is read and written on the main thread. A null crop hint
                            // uses the whole image, and a failed open or write shows the failure
                            // toast instead.
                            try (InputStream stream = activity.getContentResolver().openInputStream((Uri) value)) {
                                ((WallpaperManager) activity.wallpaperManager.getValue()).setStream(
                                        stream, null, true, SetWallpaperActivity.indexValues.get(which));
                            } catch (IOException e) {
                                DisplayUtils.logError(e);
                                message = R.string.set_wallpaper_failed;
                            }
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            // The activity closes after either toast. Cancelling the dialog
                            // without choosing a row leaves it open.
                            activity.finish();
                        })
                        .show();
                break;
            }
            case 3: {
                // While a selection exists the tracker handles taps.
                MediaViewHolder holder = (MediaViewHolder) target;
                // Boolean.TRUE.equals treats a null value as not enabled, so taps open the item
                // until selection is switched on.
                if (!Boolean.TRUE.equals(holder.callback.selectionEnabled.getValue())) {
                    holder.onClick.invoke((MediaItem) value);
                }
                break;
            }
            default:
                // navigateUp tries the nav controller first and falls back to the configuration's
                // listener when the controller cannot go up.
                NavigationUI.navigateUp((NavController) target, (AppBarConfiguration) value);
                break;
        }
    }
}
