package adapters

import androidx.recyclerview.widget.GridLayoutManager
import ui.album.AlbumAdapter

/**
 * Date headers (view type 1) span the whole row; thumbnails take one column.
 */
class AlbumItemDecoration(private val adapter: AlbumAdapter, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) == 1) spanCount else 1
}
