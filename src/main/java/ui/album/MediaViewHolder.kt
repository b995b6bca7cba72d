package ui.album

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import media.MediaItem
import org.dorbero.gallery.R
import viewmodels.AlbumViewerState

/**
 * One thumbnail of the grid. It follows the selection mode of its view model (callback) while
 * attached: itemKey shows the selection icon only in selection mode. onClick opens its item.
 */
class MediaViewHolder(
    @JvmField val rootView: View,
    @JvmField val callback: AlbumViewerState,
    @JvmField val onClick: (MediaItem) -> Unit
) : RecyclerView.ViewHolder(rootView) {
    val thumbnail: ImageView = rootView.requireViewById(R.id.thumbnail)
    val durationView: View = rootView.requireViewById(R.id.durationView)
    val selectionScrimView: View = rootView.requireViewById(R.id.selectionScrimView)
    val selectionIcon: ImageView = rootView.requireViewById(R.id.selectionIcon)
    lateinit var mediaItem: MediaItem

    val itemKey = Observer<Boolean> { selectionIcon.visibility = if (it) View.VISIBLE else View.GONE }
}
