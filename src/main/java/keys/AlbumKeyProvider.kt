/*
 * Maps grid positions to MediaItem keys and back for the selection tracker, using the adapter's
 * current list and its itemIndices map.
 */
package keys

import androidx.recyclerview.widget.RecyclerView
import media.MediaItem
import memory.ItemKeyProvider
import ui.album.AlbumAdapter
import viewmodels.AlbumViewerState

/**
 * Selection keys are the thumbnails' media; date headers have none.
 */
class AlbumKeyProvider(private val adapter: AlbumAdapter) : ItemKeyProvider<MediaItem>() {

    /**
     * Positions out of range and header rows give null, so they cannot be selected.
     */
    override fun getKey(position: Int) = (adapter.currentList.getOrNull(position) as? AlbumViewerState.Thumbnail)?.media

    /**
     * A key missing from itemIndices, such as an item no longer listed, gives NO_POSITION.
     */
    override fun getPosition(key: MediaItem) = adapter.itemIndices[key] ?: RecyclerView.NO_POSITION
}
