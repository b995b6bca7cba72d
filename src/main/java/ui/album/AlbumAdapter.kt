/*
 * Feeds an album grid from AlbumViewerState list items, mixing media thumbnails with date header
 * rows. View type 0 builds and binds a thumbnail holder: it loads the image through Coil, shows a
 * video badge, and marks selection. View type 1 builds and binds a header holder showing a
 * relative date. Thumbnail holders subscribe to selection changes only while they are attached to
 * the window. Each new list rebuilds a map from media item to adapter position.
 */
package ui.album

import selection.ActionModeHelper
import effects.BlurEffects
import keys.AlbumKeyProvider
import listeners.ClickListener
import media.MediaItem
import media.MediaType
import org.dorbero.gallery.R
import utils.DisplayUtils
import viewmodels.AlbumViewerState
import android.os.Build
import android.graphics.Shader
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest

class AlbumAdapter(
    private val model: AlbumViewerState,
    private val callback: (MediaItem) -> Unit)
    : ListAdapter<AlbumViewerState.ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Filled only in onCurrentListChanged, so reading it before the first list is submitted
     * throws.
     */
    lateinit var itemIndices: Map<MediaItem, Int>
    @JvmField
    var selection: ActionModeHelper<MediaItem>? = null

    /**
     * Built with this adapter during construction.
     */
    @JvmField
    val keyProvider = AlbumKeyProvider(this)

    companion object {
        // Kept in the companion so the same instance can be passed to the superclass constructor.
        val DIFF_CALLBACK = AlbumDiffCallback()
    }

    override fun getItemViewType(position: Int): Int {
        // The item's viewType must be 0 or 1, or onCreateViewHolder throws.
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val v = inflater.inflate(R.layout.grid_photo_item, parent, false)
                MediaViewHolder(v, model, callback)
            }
            1 -> {
                val v = inflater.inflate(R.layout.date_header_item, parent, false)
                DateHeaderViewHolder(v)
            }
            else -> throw Exception("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                val h = holder as MediaViewHolder
                val mediaItem = getItem(position) as AlbumViewerState.Thumbnail
                val menuItem = mediaItem.media
                // With no selection helper, every item is treated as unselected.
                val isSelected = selection?.selectedItems?.contains(menuItem) ?: false

                h.mediaItem = menuItem

                h.itemView.setOnClickListener(ClickListener(h, 3, menuItem))

                // Bind image
                val request = ImageRequest.Builder(h.thumbnail.context)
                    .data(menuItem.uri)
                    .target(h.thumbnail)
                    .memoryCacheKey("thumbnail_" + menuItem.id)
                    .size(DisplayUtils.dpToPx(128))
                    .placeholder(R.drawable.progress_animation)
                    .build()
                // The load is asynchronous; the shared cache key lets rebinds of the same item
                // reuse the cached image.
                Coil.imageLoader(h.thumbnail.context).enqueue(request)

                // Show the video indicator only for videos
                h.durationView.visibility =
                    if (menuItem.type == MediaType.Video) View.VISIBLE
                    else View.GONE

                // Mark selection: blur on API 31+, scrim view on older versions
                if (isSelected) {
                    // Holders are recycled, so both the selected and unselected branches must set
                    // the effect; otherwise a reused holder would keep the previous item's blur or
                    // scrim.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val blur = BlurEffects.createBlurEffect(Shader.TileMode.MIRROR)
                        h.thumbnail.setRenderEffect(blur)
                    } else {
                        h.selectionScrimView.visibility = View.VISIBLE
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        BlurEffects.clearEffect(h.thumbnail)
                    } else {
                        h.selectionScrimView.visibility = View.GONE
                    }
                }

                // Show selection indicator
                h.selectionIcon.setImageResource(when (isSelected) {
                    true -> R.drawable.selected_cross
                    false -> R.drawable.selectable_icon
                })
            }
            1 -> {
                val h = holder as DateHeaderViewHolder
                val headerDate = (getItem(position) as AlbumViewerState.DateHeaderItem).date
                // With DAY_IN_MILLIS as the minimum resolution, the date is described relative to
                // now in whole days.
                val dateText = DateUtils.getRelativeTimeSpanString(headerDate.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
                h.dateText.text = dateText
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val h = holder as? MediaViewHolder
        if (h != null) {
            // Without a lifecycle owner in the view tree, no observer is registered.
            val lifecycleOwner = h.rootView.findViewTreeLifecycleOwner()
            if (lifecycleOwner != null) h.callback.selection.observe(lifecycleOwner, h.itemKey)
        }
    }

    /**
     * Removing the observer here pairs with the registration on attach, so offscreen holders stop
     * receiving selection updates.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val h = holder as? MediaViewHolder
        if (h != null) h.callback.selection.removeObserver(h.itemKey)
    }

    override fun onCurrentListChanged(
        previousList: List<AlbumViewerState.ListItem>,
        currentList: List<AlbumViewerState.ListItem>
    ) {
        // Headers drop out, but indices stay as positions in the full list: [header, A, B] gives
        // {A=1, B=2}. A repeated item keeps its last index.
        itemIndices = currentList.mapIndexedNotNull { idx, item ->
            (item as? AlbumViewerState.Thumbnail)?.media
                ?.let { it to idx }
        }.toMap()
    }
}
