/*
 * Feeds album buckets into a RecyclerView through ListAdapter, which compares each submitted list
 * with the previous one using DIFF_CALLBACK and then rebinds only the rows that changed. Binding
 * fills in the name and count text and asks Coil to load the cover item's uri into the thumbnail.
 * A tap passes the bound bucket to the callback.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.BucketInfo
import callbacks.AdapterCallback
import coil.Coil
import coil.request.ImageRequest
import org.dorbero.gallery.R
import utils.DisplayUtils

/**
 * The album list: each row shows the album's cover, name and item count; a tap opens the album.
 */
class AlbumsAdapter(private val callback: AdapterCallback) :
    ListAdapter<BucketInfo, AlbumsAdapter.AlbumViewHolder>(DIFF_CALLBACK) {

    class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail = view.requireViewById<ImageView>(R.id.albumThumbnail)
        val name = view.requireViewById<TextView>(R.id.albumName)
        val count = view.requireViewById<TextView>(R.id.albumCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AlbumViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.album_list_item, parent, false))

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val bucket = getItem(position)
        holder.name.text = bucket.name
        holder.count.text = bucket.count.toString()
        // The request is sized to 128 dp, converted to pixels by DisplayUtils, so each cover is
        // decoded at thumbnail size rather than at full resolution.
        val request = ImageRequest.Builder(holder.thumbnail.context)
            .data(bucket.mediaItem.uri)
            .target(holder.thumbnail)
            .size(DisplayUtils.dpToPx(128))
            .build()
        Coil.imageLoader(holder.thumbnail.context).enqueue(request)
        // The listener captures this bucket, so it is set again on every bind; otherwise a
        // recycled row would open the album it showed before.
        holder.itemView.setOnClickListener { callback(bucket) }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BucketInfo>() {
            // Rows are matched by bucket id, and data-class equality then decides whether a
            // matched row must be rebound, for example when its count or cover item differs.
            override fun areItemsTheSame(oldItem: BucketInfo, newItem: BucketInfo) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: BucketInfo, newItem: BucketInfo) = oldItem == newItem
        }
    }
}
