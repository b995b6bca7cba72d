package app.gallery.bridge

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import org.dorbero.gallery.fragments.AlbumViewerFragment
import org.dorbero.gallery.fragments.picker.MediaSelectorFragment

/**
 * Follows whether anything is selected: once nothing is, the action mode ends. Kind 0 is the album
 * grid's, kind 1 the picker's.
 */
class UiStateObserver(val kind: Int, val fragment: Fragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        if (value) return
        when (kind) {
            0 -> (fragment as AlbumViewerFragment).actionMode?.finish()
            else -> (fragment as MediaSelectorFragment).actionMode?.finish()
        }
    }
}
