/*
 * Runs AlbumViewerLoadJob only while the fragment's view is at least STARTED. The job starts
 * afresh after each stop and restart.
 */
package app.gallery.bridge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import org.dorbero.gallery.fragments.AlbumViewerFragment
import kotlinx.coroutines.CoroutineScope

class AlbumViewerRefreshJob(val fragment: AlbumViewerFragment) { suspend operator fun invoke(coroutineScope: CoroutineScope) {

    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        AlbumViewerLoadJob(
            fragment
        ).invoke(this)
    }
} }
