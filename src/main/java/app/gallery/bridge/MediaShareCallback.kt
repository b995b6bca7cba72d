package app.gallery.bridge

import android.content.Intent
import org.dorbero.gallery.fragments.AlbumViewerFragment

/**
 * Starts the share chooser. Kind 0 shares the selection and then ends its action mode; kind 1 shares
 * from the toolbar.
 */
class MediaShareCallback(val fragment: AlbumViewerFragment, val kind: Int) : (Intent) -> Unit {

    override fun invoke(chooser: Intent) {
        fragment.startActivity(chooser)
        if (kind == 0) fragment.actionMode?.finish()
    }
}
