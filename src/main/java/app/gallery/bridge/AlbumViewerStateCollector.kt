package app.gallery.bridge

import org.dorbero.gallery.fragments.AlbumViewerFragment

/**
 * Hands the grid the view model's current items.
 */
class AlbumViewerStateCollector(val fragment: AlbumViewerFragment) {

    fun invoke() {
        fragment.thumbnailAdapter.submitList(fragment.currentState().itemsFlow.value)
    }
}
