/*
 * Routes three kinds of album viewer events through one object: activity results, window insets
 * and toolbar menu clicks. The kind given at construction only affects activity results, where it
 * picks the integer pair and the AlbumViewerToggle mode passed to GalleryUtils.showActionResult.
 * Every result branch reads the fragment's pending mediaItems, reports them, then clears them and
 * calls e() on the selection tracker. So mediaItems must be set before the launched activity
 * returns.
 */
package app.gallery.bridge

import android.app.Activity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import utils.GalleryUtils
import viewmodels.AlbumViewerState.Thumbnail as MediaThumbnail
import kotlin.reflect.safeCast
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import app.gallery.bridge.AlbumViewerToggle as ItemsCallback
import org.dorbero.gallery.R
import org.dorbero.gallery.fragments.AlbumViewerFragment

class AlbumViewerCallbacks(val fragment: AlbumViewerFragment, val kind: Int) : OnMenuItemClickListener, OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {

    /**
     * Activity result callbacks
     */

    override fun onActivityResult(result: ActivityResult) { val fragment = fragment; val ok = result.resultCode != Activity.RESULT_CANCELED
        when(kind) {
            2 -> {
                // With no pending list the count falls back to 1, so a result that arrives without
                // a list is reported as one item.
                val first = fragment.mediaItems?.size ?: 1
                GalleryUtils.showActionResult(
                    fragment.requireContext(),
                    fragment.requireView(),
                    ok,
                    first,
                    null,
                    null,
                    2131886082,
                    2131886083)
                // Because the list is cleared here, a later result that arrives without a fresh
                // list reports a count of 1. In the other branches it also passes no callback.
                fragment.mediaItems = null; fragment.selectionTracker?.e()
            }
            3 -> {
                val first = fragment.mediaItems?.size ?: 1
                GalleryUtils.showActionResult(
                    fragment.requireContext(),
                    fragment.requireView(),
                    ok,
                    first,
                    null,
                    fragment.mediaItems?.let { ItemsCallback(fragment, it, 1) },
                    2131886087,
                    2131886088)
                fragment.mediaItems = null; fragment.selectionTracker?.e()
            }
            else -> {
                val first = fragment.mediaItems?.size ?: 1
                // This follows the same flow as kind 3, but the callback gets mode 0. Any kind
                // other than 2 or 3 lands here.
                val context = fragment.requireContext(); val view = fragment.requireView(); val callback = fragment.mediaItems?.let { ItemsCallback(fragment, it, 0) }
                GalleryUtils.showActionResult(
                    context,
                    view,
                    ok, first,
                    null,
                    callback,
                    2131886091,
                    2131886092)
                fragment.mediaItems = null; fragment.selectionTracker?.e()
            }
        }

    }

    /**
     * Insets callbacks
     */

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val fragment = fragment
        // Asking for system bars and display cutout together gives, per side, the larger of the
        // two. Content then clears both a status bar and a notch.
        val safeInsets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )

        /* adjust the top app bar */
        fragment.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Only horizontal insets become toolbar margins; the top inset is not applied to the
            // toolbar here.
            leftMargin = safeInsets.left
            rightMargin = safeInsets.right
        }

        /* adjust content */
        fragment.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = safeInsets.left
            rightMargin = safeInsets.right
        }
        // The bottom inset goes to padding rather than margin, so the list view itself still
        // reaches the bottom edge.
        fragment.recyclerView.updatePadding(bottom = safeInsets.bottom)

        // The insets are returned unconsumed, so other listeners and child views still receive
        // them.
        return insets
    }

    /**
     * Menu callbacks
     */

    override fun onMenuItemClick(item: MenuItem): Boolean { val fragment = fragment
        when (item.itemId) {
            R.id.m_share -> {
                // safeCast drops any list entry that is not a Thumbnail, and mapNotNull also drops
                // thumbnails whose media is null.
                val items = fragment.thumbnailAdapter.currentList
                    .mapNotNull { MediaThumbnail::class.safeCast(it)?.media }
                    .toTypedArray()
                // With nothing to share no call is made, yet the click is still reported as
                // handled.
                if (items.isNotEmpty()) { GalleryUtils.shareMedia(
                    fragment.requireContext(),
                    *items,
                    callback = MediaShareCallback(
                        fragment,
                        1
                    )
                ) }
                return true
            }
            else -> {}
        }

        // Unmatched item ids return false, so the toolbar can pass the click on.
        return false
    }

}
