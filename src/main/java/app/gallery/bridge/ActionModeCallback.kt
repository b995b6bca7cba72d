/*
 * Drives the contextual action bar for a selection in one of two fragments, chosen by kind and
 * reached by casting the fragment. onCreateActionMode shows only the menu items that fit the kind
 * and, for the grid, whether its bucket is the trash. A click reads the current selection and
 * dispatches to sharing, a trash or restore request, permanent deletion or the picker's pick.
 * Ending the mode clears the fragment's actionMode and calls e() on its selection holder.
 */
package app.gallery.bridge

import android.provider.MediaStore
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import buckets.MediaStoreBucket
import media.MediaItem
import org.dorbero.gallery.R
import org.dorbero.gallery.fragments.AlbumViewerFragment
import org.dorbero.gallery.fragments.picker.MediaSelectorFragment
import utils.GalleryUtils

/**
 * The action mode of a selection. Kind 0, the album grid: share, move to the trash, and in the trash
 * bucket restore or delete for good. Kind 1, the picker: done answers the caller with the selection.
 */
class ActionModeCallback(val kind: Int, val fragment: Fragment) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.menu_selection, menu)
        // For the picker the cast never runs, because kind == 0 short-circuits it. Example: a
        // bucketId of -4, the trash bucket's id, makes inTrash true, which hides trash and shows
        // restore and delete.
        val inTrash = kind == 0 && (fragment as AlbumViewerFragment).bucketId.value == MediaStoreBucket.MEDIA_STORE_BUCKET_TRASH.id
        menu.findItem(R.id.m_share).isVisible = kind == 0
        menu.findItem(R.id.m_trash).isVisible = kind == 0 && !inTrash
        menu.findItem(R.id.m_restore).isVisible = inTrash
        menu.findItem(R.id.m_delete).isVisible = inTrash
        menu.findItem(R.id.m_done).isVisible = kind == 1
        return true
    }

    /**
     * Returning false tells the framework that the menu was not changed, since visibility is set
     * once at creation.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (kind == 1) {
            val fragment = fragment as MediaSelectorFragment
            val selected = fragment.actionModeHelper?.selection?.map { it as MediaItem }.orEmpty()
            // Any picker item other than done, and done with nothing selected, is left unhandled
            // by returning false.
            if (item.itemId != R.id.m_done || selected.isEmpty()) return false
            fragment.pick(*selected.toTypedArray())
            return true
        }
        val fragment = fragment as AlbumViewerFragment
        // A missing tracker or selection gives an empty array, which is still passed to whichever
        // action was chosen.
        val selected = fragment.selectionTracker?.selection?.map { it as MediaItem }.orEmpty().toTypedArray()
        when (item.itemId) {
            R.id.m_share -> GalleryUtils.shareMedia(fragment.requireContext(), *selected, callback = MediaShareCallback(fragment, 0))
            // Trash and restore share one request helper and differ only in the flag passed: true
            // for trash, false for restore.
            R.id.m_trash -> AlbumViewerFragment.launchMediaRequest(fragment, true, *selected)
            R.id.m_restore -> AlbumViewerFragment.launchMediaRequest(fragment, false, *selected)
            R.id.m_delete -> {
                // Deleting for good has no undo; its result comes back through pickLauncher.
                fragment.mediaItems = selected
                // createDeleteRequest builds a pending intent that asks the user to confirm
                // deleting the listed uris. Its intent sender is launched for a result.
                val request = MediaStore.createDeleteRequest(fragment.requireContext().contentResolver, selected.map { it.uri })
                fragment.pickLauncher.launch(IntentSenderRequest.Builder(request).build())
            }
            else -> return false
        }
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Both branches drop the fragment's reference to the ending mode and call e() on its
        // selection holder.
        if (kind == 1) {
            val fragment = fragment as MediaSelectorFragment
            fragment.actionMode = null
            fragment.actionModeHelper?.e()
        } else {
            val fragment = fragment as AlbumViewerFragment
            fragment.actionMode = null
            fragment.selectionTracker?.e()
        }
    }
}
