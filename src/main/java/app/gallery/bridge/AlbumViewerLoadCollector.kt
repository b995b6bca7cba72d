package app.gallery.bridge

import android.view.View
import media.MediaItem
import org.dorbero.gallery.fragments.AlbumViewerFragment

/**
 * Shows the grid, or the empty-state layout for a bucket without media, once the media are loaded.
 */
class AlbumViewerLoadCollector(val fragment: AlbumViewerFragment, val media: List<MediaItem>?) {

    fun invoke() {
        val empty = media?.isEmpty() ?: return
        fragment.getRecyclerView().visibility = if (empty) View.GONE else View.VISIBLE
        fragment.noMediaLinearLayout.getValue(fragment, AlbumViewerFragment.delegatedProperties[1]).visibility =
            if (empty) View.VISIBLE else View.GONE
    }
}
