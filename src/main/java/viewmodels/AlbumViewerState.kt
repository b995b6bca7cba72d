/*
 * Loads the images and videos of one bucket from the external media store, optionally narrowed by
 * a MIME pattern, and publishes them in two forms: a plain list in stateFlow, and a grid list of
 * day headers and thumbnails in itemsFlow. Construction registers a content observer on the
 * external files URI and runs the first load. Every change the observer reports runs load() again,
 * until onCleared() unregisters it. load() queries off the main thread and then groups the rows
 * with group(), which relies on query() returning them newest first with a date for each row.
 */
package viewmodels

import android.app.Application
import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import buckets.MediaStoreBucket
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaItem

/**
 * The media of one bucket (an album's, or one of MediaStoreBucket's), or of one MIME type for the
 * picker, newest first and grouped by day. It reloads whenever the media store changes.
 */
class AlbumViewerState @JvmOverloads constructor(
    application: Application,
    @JvmField val bucketKey: Int?,
    private val mimeType: String? = null
) : AndroidViewModel(application) {

    /**
     * viewType is the value the grid's adapter can switch on: 0 for a thumbnail, 1 for a date
     * header.
     */
    sealed class ListItem(@JvmField val viewType: Int)
    data class Thumbnail(val media: MediaItem) : ListItem(0)
    data class DateHeaderItem(val date: Date) : ListItem(1)

    /**
     * Starts false. selectionMode and selection hand out this same LiveData object, so a value set
     * through any of the three names is seen through all of them.
     */
    @JvmField val selectionEnabled = MutableLiveData(false)
    /** The picker's names for selectionEnabled and bucketKey. */
    @JvmField val selectionMode = selectionEnabled
    @JvmField val key = bucketKey
    /** Whether anything is selected, as the grid's thumbnails follow it. */
    val selection get() = selectionEnabled

    /** The bucket's media once loaded, null before. */
    val stateFlow = MutableStateFlow<List<MediaItem>?>(null)
    val itemsFlow = MutableStateFlow<List<ListItem>>(emptyList())

    /**
     * The handler is on the main looper, so each reported change starts load() from the main
     * thread.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            load()
        }
    }

    init {
        // The true flag also reports changes to URIs below the files URI, so edits made through
        // the image or video URIs reach the observer too.
        application.contentResolver.registerContentObserver(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), true, observer)
        load()
    }

    /**
     * Stops the reloads; the observer stays registered with the content resolver until this runs.
     */
    override fun onCleared() {
        getApplication<Application>().contentResolver.unregisterContentObserver(observer)
    }

    private fun load() {
        viewModelScope.launch {
            val media = withContext(Dispatchers.IO) { query() }
            // The grid list is set before stateFlow, so anything reacting to stateFlow finds
            // itemsFlow already holding the same query's grouping.
            itemsFlow.value = group(media)
            stateFlow.value = media.map { it.first }
        }
    }

    private fun query(): List<Pair<MediaItem, Long>> {
        val args = Bundle()
        // Every query keeps only images and videos. Each case below can add one more condition,
        // and all conditions are joined with AND.
        val selection = mutableListOf("${FileColumns.MEDIA_TYPE} IN (${FileColumns.MEDIA_TYPE_IMAGE}, ${FileColumns.MEDIA_TYPE_VIDEO})")
        val selectionArgs = mutableListOf<String>()
        when (bucketKey) {
            // With no bucket, every image and video is listed, left only to the MIME filter below.
            null -> {}
            MediaStoreBucket.MEDIA_STORE_BUCKET_PHOTOS.id -> selection += "${FileColumns.MEDIA_TYPE} = ${FileColumns.MEDIA_TYPE_IMAGE}"
            MediaStoreBucket.MEDIA_STORE_BUCKET_VIDEOS.id -> selection += "${FileColumns.MEDIA_TYPE} = ${FileColumns.MEDIA_TYPE_VIDEO}"
            // Favorites and trash are chosen through query arguments rather than SQL; MATCH_ONLY
            // returns only the favorite or trashed rows.
            MediaStoreBucket.MEDIA_STORE_BUCKET_FAVORITES.id -> args.putInt(MediaStore.QUERY_ARG_MATCH_FAVORITE, MediaStore.MATCH_ONLY)
            MediaStoreBucket.MEDIA_STORE_BUCKET_TRASH.id -> args.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY)
            else -> {
                // Any other key is taken as a media store bucket id and passed as a bound
                // argument.
                selection += "${FileColumns.BUCKET_ID} = ?"
                selectionArgs += bucketKey.toString()
            }
        }
        // "image/*" matches every image type, "*/*" every type.
        if (mimeType != null && mimeType != "*/*") {
            selection += "${FileColumns.MIME_TYPE} LIKE ?"
            selectionArgs += mimeType.replace('*', '%')
        }
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection.joinToString(" AND "))
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs.toTypedArray())
        // Sorts newest first by date taken, breaking ties by date added; group() depends on this
        // order.
        args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "${FileColumns.DATE_TAKEN} DESC, ${FileColumns.DATE_ADDED} DESC")
        // The cursor indexes below rely on this column order: indexes 0 to 11 feed
        // MediaItem.fromCursor, and index 12 is the date taken.
        val projection = arrayOf(FileColumns._ID, FileColumns.BUCKET_ID, FileColumns.DISPLAY_NAME, FileColumns.IS_FAVORITE,
            FileColumns.IS_TRASHED, FileColumns.MEDIA_TYPE, FileColumns.MIME_TYPE, FileColumns.DATE_ADDED,
            FileColumns.DATE_MODIFIED, FileColumns.WIDTH, FileColumns.HEIGHT, FileColumns.ORIENTATION, FileColumns.DATE_TAKEN)
        val media = mutableListOf<Pair<MediaItem, Long>>()
        // A null cursor leaves the list empty, which load() then publishes as an empty album.
        getApplication<Application>().contentResolver.query(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), projection, args, null)?.use {
            while (it.moveToNext()) {
                // MediaStore gives DATE_ADDED in seconds and DATE_TAKEN in milliseconds, so the
                // fallback below multiplies by 1000 to match.
                val item = MediaItem.fromCursor(it.getLong(0), it.getInt(1), it.getString(2), it.getInt(3), it.getInt(4), it.getInt(5),
                    it.getString(6), it.getLong(7), it.getLong(8), it.getInt(9), it.getInt(10), it.getInt(11))
                // The date taken is unknown for some files: their date added stands for it.
                media += item to (if (it.isNull(12)) item.dateAdded * 1000 else it.getLong(12))
            }
        }
        return media
    }

    companion object {
        /** One date header before the items of each day, for items given newest first with their dates. */
        @JvmStatic
        fun group(media: List<Pair<MediaItem, Long>>): List<ListItem> {
            // Example: taken times of May 3 23:00, May 3 01:00 and May 2 23:00 give a May 3
            // header, two thumbnails, a May 2 header and one thumbnail. An empty list gives an
            // empty result.
            val items = mutableListOf<ListItem>()
            // day starts null, so the first item always gets a header.
            var day: Date? = null
            val calendar = Calendar.getInstance()
            for ((item, taken) in media) {
                // Each timestamp is cut to local midnight in the default time zone, so every time
                // on one calendar day maps to the same Date.
                calendar.timeInMillis = taken
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                // Only the previous item's day is compared, so a day's items must be adjacent in
                // the input to share one header.
                if (calendar.time != day) {
                    day = calendar.time
                    items += DateHeaderItem(day)
                }
                items += Thumbnail(item)
            }
            return items
        }
    }
}
