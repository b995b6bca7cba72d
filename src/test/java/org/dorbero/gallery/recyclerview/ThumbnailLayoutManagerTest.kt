/*
 * Checks ThumbnailLayoutManager's column count for three screen configurations, and its span
 * lookup, where date headers fill the row and thumbnails take one column.
 */
package org.dorbero.gallery.recyclerview

import media.MediaItem
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ui.album.AlbumAdapter
import viewmodels.AlbumViewerState
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ThumbnailLayoutManagerTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read builds a new AlbumAdapter; the first test keeps one in a local so
     * that the submitted list and the manager share it.
     */
    private val adapter get() = AlbumAdapter(AlbumViewerState(context, null)) {}

    @Test
    fun dateHeadersSpanTheRowAndThumbnailsOneColumn() {
        val adapter = adapter
        val item = MediaItem(1, 1, "a", false, false, MediaType.Image, "image/jpeg", 0, 0, 1, 1, 0)
        adapter.submitList(listOf(AlbumViewerState.DateHeaderItem(Date(0)), AlbumViewerState.Thumbnail(item)))
        val manager = ThumbnailLayoutManager(context, adapter)
        // Position 0, the header, must span manager.spanCount columns, and position 1, the
        // thumbnail, must span one.
        assertEquals(listOf(manager.spanCount, 1), listOf(0, 1).map { manager.spanSizeLookup.getSpanSize(it) })
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-port-mdpi")
    fun uprightGetsTheMinimumColumns() {
        assertEquals(4, ThumbnailLayoutManager(context, adapter).spanCount)
    }

    @Test
    @Config(qualifiers = "w800dp-h400dp-land-mdpi")
    fun onItsSideColumnsFollowTheShortSide() {
        assertEquals(8, ThumbnailLayoutManager(context, adapter).spanCount)
    }

    @Test
    @Config(qualifiers = "w1280dp-h1600dp-port-xhdpi")
    fun aLargeDenseDisplayGetsMoreColumnsOf128dpAtMost() {
        assertEquals(9, ThumbnailLayoutManager(context, adapter).spanCount)
    }
}
