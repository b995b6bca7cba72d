/*
 * Wraps a flow collector: each emitted value is transformed by the branch that kind selects, then
 * forwarded to the delegate. Kind 0 reads a media cursor and groups its rows into one BucketInfo
 * per bucket id. Each BucketInfo holds a row count and the media item built from that bucket's
 * first row. Kind 1 forwards only the first element of a list. Kind 2 and any other kind wrap the
 * whole list in a ListFlow.
 */
package app.media

import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import app.model.BucketInfo
import media.MediaItem
import albums.ListFlow as ListState
import kotlinx.coroutines.flow.FlowCollector

class BucketLoader(val delegate: FlowCollector<Any?>, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) { when (kind) {
        0 -> {

            // A null cursor skips the scan and emits an empty list.
            val cursor = value as Cursor?

            val bucketMap = mutableMapOf<Int, BucketInfo>()

            // use closes the cursor when the scan ends, also when a read throws.
            cursor?.use {
                // Column positions are looked up once, before the loop, and reused for every row.
                val idIndex = it.getColumnIndex(MediaStore.Files.FileColumns._ID)
                val bucketIdIndex = it.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID)
                val nameIndex = it.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
                val isFavoriteIndex = it.getColumnIndex(MediaStore.MediaColumns.IS_FAVORITE)
                val isTrashedIndex = it.getColumnIndex(MediaStore.Files.FileColumns.IS_TRASHED)
                val typeIndex = it.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)
                val mimeTypeIndex = it.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)
                val dateAddedIndex = it.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)
                val dateModifiedIndex = it.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
                val widthModifiedIndex = it.getColumnIndex(MediaStore.MediaColumns.WIDTH)
                val heightModifiedIndex = it.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
                val orientationModifiedIndex = it.getColumnIndex(MediaStore.MediaColumns.ORIENTATION)
                val bucketNameIndex = it.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)


                // moveToFirst returns false for an empty cursor, so no rows are read and an empty
                // list is emitted.
                if (it.moveToFirst()) {

                    while (!it.isAfterLast) { var item: BucketInfo? = null

                        val bucketId = it.getInt(bucketIdIndex)

                        // For rows with bucket ids 7, 7, 9, the second row only raises bucket 7's
                        // count to 2. The emitted list then holds bucket 7 with count 2 and bucket
                        // 9 with count 1.
                        if (bucketId in bucketMap) {

                            item = bucketMap[bucketId]!!
                            item.count += 1

                        } else {

                            // All columns are read only for the first row of each bucket, and that
                            // row supplies the bucket's media item.
                            val id = it.getLong(idIndex)


                            val name = it.getString(nameIndex)
                            val isFavorite = it.getInt(isFavoriteIndex)
                            val isTrashed = it.getInt(isTrashedIndex)
                            val type = it.getInt(typeIndex)
                            val mimeType = it.getString(mimeTypeIndex)
                            val dateAdded = it.getLong(dateAddedIndex)
                            val dateModified = it.getLong(dateModifiedIndex)
                            val width = it.getInt(widthModifiedIndex)
                            val height = it.getInt(heightModifiedIndex)
                            val orientation = it.getInt(orientationModifiedIndex)
                            // A null bucket display name falls back to the device model name.
                            val bucketName = it.getString(bucketNameIndex) ?: Build.MODEL

                            val mediaItem = MediaItem.fromCursor(
                                id, bucketId, name, isFavorite, isTrashed, type, mimeType, dateAdded, dateModified, width, height, orientation)
                            item = BucketInfo(bucketId, bucketName, mediaItem)
                            item.count = 1
                            bucketMap[bucketId] = item
                        }

                        it.moveToNext()

                    }
                }
            }
            // mutableMapOf keeps insertion order, so buckets are emitted in the order their first
            // row appears in the cursor.
            delegate.emit(bucketMap.values.toList())
        }
        1 -> {
            val list = value as List<*>
            // An empty list forwards nothing, and a value that is not a List fails the cast.
            list.firstOrNull()?.let { delegate.emit(it) }
        }
        2 -> {
            val list = value as List<*>
            delegate.emit(ListState(list))
        }
        else -> {
            val list = value as List<*>
            delegate.emit(ListState(list))
        }
    } }
}
