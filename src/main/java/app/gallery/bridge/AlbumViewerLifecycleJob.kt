package app.gallery.bridge

import androidx.lifecycle.S_2
import org.dorbero.gallery.fragments.AlbumViewerFragment
import kotlinx.coroutines.CoroutineScope

class AlbumViewerLifecycleJob(val fragment: AlbumViewerFragment) { suspend operator fun invoke(coroutineScope: CoroutineScope) {
    // Passes the view's lifecycle owner, not the fragment itself, when running the state job.
    S_2.k(fragment.viewLifecycleOwner) {
        AlbumViewerStateJob(
            fragment
        ).invoke(this)
    }
} }
