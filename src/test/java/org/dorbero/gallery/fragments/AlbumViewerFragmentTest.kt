package org.dorbero.gallery.fragments

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import buckets.MediaStoreBucket
import java.io.File
import java.time.Duration
import java.util.Date
import java.util.Locale
import media.MediaItem
import media.MediaType
import mediastore.ConsentActivity
import mediastore.MediaStoreStandIn
import org.dorbero.gallery.MainActivity
import org.dorbero.gallery.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.album.MediaViewHolder
import viewmodels.AlbumViewerState
import com.google.android.material.R as M

@RunWith(RobolectricTestRunner::class)
class AlbumViewerFragmentTest {
    private lateinit var activity: MainActivity
    /**
     * The fragment on screen is the nav host's primary navigation fragment. It is looked up fresh
     * each time, since navigating replaces it.
     */
    private val fragment get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.primaryNavigationFragment as AlbumViewerFragment
    private val grid get() = fragment.getRecyclerView()
    /**
     * One entry per grid item, null for date headers, so indexes match adapter positions.
     */
    private val names get() = fragment.thumbnailAdapter.currentList.map { (it as? AlbumViewerState.Thumbnail)?.media?.name }

    /**
     * Runs up to 300 rounds. Each round moves the main looper clock on by 20 ms, checks, then
     * sleeps so background queries can finish; the test fails if done never turns true.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun open(bucketId: Int, count: Int) {
        if (!::activity.isInitialized) {
            MediaStoreStandIn.install(File("stubs/media"))
            activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        }
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.albumViewerFragment, bundleOf("bucketId" to bucketId))
        // All three conditions are needed. A matching bucketKey rules out the previous fragment's
        // state, the count shows the load has finished, and child views show the grid has been
        // laid out.
        idleUntil { fragment.currentState().bucketKey == bucketId && names.count { it != null } == count && grid.childCount > 0 }
    }

    private fun touch(name: String, longPress: Boolean) {
        // names gives the adapter position; the holder must be laid out, or the !! fails.
        val view = grid.findViewHolderForAdapterPosition(names.indexOf(name))!!.itemView
        val (x, y) = (view.left + view.right) / 2f to (view.top + view.bottom) / 2f
        val time = SystemClock.uptimeMillis()
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // 1000 ms outlasts the long-press timeout, while 50 ms ends as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (longPress) 1000 else 50))
        grid.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun message() = activity.requireViewById<TextView>(M.id.snackbar_text).text.toString()

    private fun sharedUris(): List<Uri?> {
        // Sharing starts a chooser. Its wrapped intent is ACTION_SEND with one stream for a single
        // item, and otherwise carries a list of streams.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        return if (send.action == Intent.ACTION_SEND) listOf(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        else send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
    }

    private fun uriOf(name: String) = fragment.thumbnailAdapter.currentList
        .firstNotNullOf { (it as? AlbumViewerState.Thumbnail)?.media?.takeIf { m -> m.name == name }?.uri }

    @Test
    fun albumGridShowsDatedThumbnailsWithVideoBadgeAndEmptyBucketItsLayout() {
        // The Camera folder's bucket id is the hash code of its lower-cased absolute path,
        // computed here the same way.
        open(File("stubs/media/Camera").absolutePath.lowercase(Locale.ROOT).hashCode(), 3)
        // Each of the three files falls on a different day, so every thumbnail has its own header;
        // the list runs newest first.
        assertEquals(listOf(null, "clip.mp4", null, "park.jpg", null, "beach.jpg"), names)
        // Position 1 is the video and shows its duration; position 3, an image, hides it.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(1, 3).map {
            (grid.findViewHolderForAdapterPosition(it) as MediaViewHolder).durationView.visibility })
        assertEquals(View.GONE, fragment.requireView().requireViewById<View>(R.id.noMediaLinearLayout).visibility)
        // The favorites bucket of the stubs is empty, so the fragment swaps the grid for the
        // no-media layout.
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.albumViewerFragment,
            bundleOf("bucketId" to MediaStoreBucket.MEDIA_STORE_BUCKET_FAVORITES.id))
        idleUntil { fragment.requireView().requireViewById<View>(R.id.noMediaLinearLayout).visibility == View.VISIBLE }
        assertEquals(View.GONE, grid.visibility)
    }

    @Test
    fun longPressSelectsTapsToggleAndEndingTheActionModeClears() {
        open(MediaStoreBucket.MEDIA_STORE_BUCKET_PHOTOS.id, 3)
        touch("beach.jpg", true)
        assertEquals("1 selected", fragment.actionMode!!.title)
        touch("park.jpg", false)
        assertEquals("2 selected", fragment.actionMode!!.title)
        touch("park.jpg", false)
        assertEquals("1 selected", fragment.actionMode!!.title)
        // Though deselected, park.jpg still shows its selection icon while the mode lasts.
        assertEquals(View.VISIBLE, (grid.findViewHolderForAdapterPosition(names.indexOf("park.jpg")) as MediaViewHolder).selectionIcon.visibility)
        // Finishing the mode clears the tracker and turns selectionEnabled back off.
        fragment.actionMode!!.finish()
        assertFalse(fragment.selectionTracker!!.hasSelection())
        assertEquals(false, fragment.currentState().selectionEnabled.value)
    }

    @Test
    fun actionModeSharesTheSelectionThroughAChooser() {
        open(MediaStoreBucket.MEDIA_STORE_BUCKET_PHOTOS.id, 3)
        touch("beach.jpg", true)
        touch("park.jpg", false)
        fragment.actionMode!!.menu.performIdentifierAction(R.id.m_share, 0)
        // URIs arrive in selection order.
        assertEquals(listOf(uriOf("beach.jpg"), uriOf("park.jpg")), sharedUris())
    }

    @Test
    fun trashWithUndoThenShareAndDeleteFromTheTrash() {
        open(MediaStoreBucket.MEDIA_STORE_BUCKET_PHOTOS.id, 3)
        touch("park.jpg", true)
        fragment.actionMode!!.menu.performIdentifierAction(R.id.m_trash, 0)
        // Trashing waits for consent. Once consent is granted, the content observer's reload drops
        // the item from the grid.
        ConsentActivity.answer(activity, true)
        idleUntil { "park.jpg" !in names }
        assertEquals("1 item moved to the trash", message())
        // Undo restores the item through another consent request.
        activity.requireViewById<View>(M.id.snackbar_action).performClick()
        ConsentActivity.answer(activity, true)
        idleUntil { "park.jpg" in names }
        assertEquals("1 item restored", message())
        // true trashes park.jpg directly, without the action mode, so the trash bucket below holds
        // it.
        AlbumViewerFragment.launchMediaRequest(fragment, true, fragment.thumbnailAdapter.currentList
            .firstNotNullOf { (it as? AlbumViewerState.Thumbnail)?.media?.takeIf { m -> m.name == "park.jpg" } })
        ConsentActivity.answer(activity, true)
        open(MediaStoreBucket.MEDIA_STORE_BUCKET_TRASH.id, 1)
        // In the trash, the toolbar's share shares every item there.
        fragment.getToolbar().menu.performIdentifierAction(R.id.m_share, 0)
        assertEquals(listOf(uriOf("park.jpg")), sharedUris())
        touch("park.jpg", true)
        fragment.actionMode!!.menu.performIdentifierAction(R.id.m_delete, 0)
        ConsentActivity.answer(activity, true)
        // Deleting the only item leaves the trash empty, which shows the no-media layout.
        idleUntil { fragment.requireView().requireViewById<View>(R.id.noMediaLinearLayout).visibility == View.VISIBLE }
        assertEquals("1 item deleted", message())
    }

    @Test
    fun refusedRequestsTellTheFailureWithoutUndo() {
        open(MediaStoreBucket.MEDIA_STORE_BUCKET_PHOTOS.id, 3)
        val item = fragment.thumbnailAdapter.currentList.firstNotNullOf { (it as? AlbumViewerState.Thumbnail)?.media }
        // false asks to restore an item from the photos bucket. With consent refused, the snackbar
        // tells the failure and offers no undo.
        AlbumViewerFragment.launchMediaRequest(fragment, false, item)
        ConsentActivity.answer(activity, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Could not restore 1 item", message())
        assertEquals(View.GONE, activity.requireViewById<View>(M.id.snackbar_action).visibility)
    }

    @Test
    fun itemsAreGroupedUnderOneHeaderPerDayNewestFirst() {
        // Date's deprecated constructor counts years from 1900 and months from 0, so month 4 is
        // May. Both this constructor and group() use the default time zone.
        fun at(day: Int, hour: Int) = Date(2024 - 1900, 4, day, hour, 0).time
        val item = MediaItem(1, 1, "a", false, false, MediaType.Image, "image/jpeg", 0, 0, 1, 1, 0)
        val items = AlbumViewerState.group(listOf(item to at(3, 23), item to at(3, 1), item to at(2, 23)))
        // Two items on May 3 and one on May 2 give a header, two thumbnails, a header and one
        // thumbnail.
        assertEquals(listOf(1, 0, 0, 1, 0), items.map { it.viewType })
        // Each header carries its day's local midnight.
        assertEquals(listOf(Date(2024 - 1900, 4, 3), Date(2024 - 1900, 4, 2)),
            items.filterIsInstance<AlbumViewerState.DateHeaderItem>().map { it.date })
    }
}
