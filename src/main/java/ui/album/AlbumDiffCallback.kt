package ui.album

import androidx.recyclerview.widget.DiffUtil
import viewmodels.AlbumViewerState

/**
 * A thumbnail is the same item while it shows the same media id, a header while it shows the same day.
 */
class AlbumDiffCallback : DiffUtil.ItemCallback<AlbumViewerState.ListItem>() {

    override fun areItemsTheSame(oldItem: AlbumViewerState.ListItem, newItem: AlbumViewerState.ListItem) =
        if (oldItem is AlbumViewerState.Thumbnail && newItem is AlbumViewerState.Thumbnail) oldItem.media.id == newItem.media.id
        else oldItem == newItem

    override fun areContentsTheSame(oldItem: AlbumViewerState.ListItem, newItem: AlbumViewerState.ListItem) = oldItem == newItem
}
