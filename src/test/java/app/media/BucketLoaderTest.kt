/*
 * Checks that BucketLoader turns a media store cursor into one emitted list of BucketInfo, one
 * entry per bucket id, and that a null cursor emits an empty list. The load helper collects the
 * emissions and expects exactly one.
 */
package app.media

import android.database.MatrixCursor
import android.os.Build
import android.provider.MediaStore
import app.model.BucketInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BucketLoaderTest {

    private fun load(cursor: MatrixCursor?): List<*> {
        val emitted = mutableListOf<Any?>()
        // The collector just records what emit() sends; single() below fails if emit() sends
        // nothing or sends more than once.
        runBlocking { BucketLoader(FlowCollector { emitted.add(it) }, 0).emit(cursor) }
        return emitted.single() as List<*>
    }

    @Test
    fun groupsRowsByBucketWithCountsAndFirstRowAsCover() {
        val cursor = MatrixCursor(arrayOf("_id", "bucket_id", "_display_name", "is_favorite", "is_trashed",
            "media_type", "mime_type", "date_added", "date_modified", "width", "height", "orientation",
            "bucket_display_name"))
        // Bucket 1 is in the first and third rows, and bucket 2 sits in between with no display
        // name. Buckets come out in the order of their first row, with counts 2 and 1, and each
        // cover is its bucket's first row, ids 10 and 20.
        cursor.addRow(arrayOf(10, 1, "clip.mp4", 0, 0, 3, "video/mp4", 5, 5, 8, 6, 0, "Camera"))
        cursor.addRow(arrayOf(20, 2, "a.png", 1, 0, 1, "image/png", 4, 4, 8, 6, 90, null))
        cursor.addRow(arrayOf(11, 1, "b.jpg", 0, 0, 1, "image/jpeg", 3, 3, 8, 6, 0, "Camera"))
        val buckets = load(cursor).map { it as BucketInfo }

        // A bucket with a null name takes the device model as its name.
        assertEquals(listOf(1 to "Camera", 2 to Build.MODEL), buckets.map { it.id to it.name })
        assertEquals(listOf(2, 1), buckets.map { it.count })
        assertEquals(listOf(10L, 20L), buckets.map { it.mediaItem.id })
        // A media_type of 3 is a video, so the cover's URI is built on the video collection.
        assertEquals("content://media/external/video/media/10", buckets[0].mediaItem.uri.toString())
        assertEquals(true, buckets[1].mediaItem.isFavorite)
        // emit() closes the cursor it was given.
        assertEquals(true, cursor.isClosed)
    }

    @Test
    fun noCursorGivesNoBuckets() {
        assertEquals(emptyList<Any>(), load(null))
    }
}
