package app.gallery.bridge

import androidx.lifecycle.S_2
import org.dorbero.gallery.fragments.AlbumViewerFragment
import kotlinx.coroutines.CoroutineScope

class AlbumViewerRefreshJob(val fragment: AlbumViewerFragment) { suspend operator fun invoke(coroutineScope: CoroutineScope) {

    // Passes the view's lifecycle owner, not the fragment itself, when running the load job.
    S_2.k(fragment.viewLifecycleOwner) {
        AlbumViewerLoadJob(
            fragment
        ).invoke(this)
    }
} }
