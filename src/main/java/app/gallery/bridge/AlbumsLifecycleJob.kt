package app.gallery.bridge

import androidx.lifecycle.S_2
import org.dorbero.gallery.fragments.AlbumsFragment
import kotlinx.coroutines.CoroutineScope

class AlbumsLifecycleJob(val fragment: AlbumsFragment) { suspend operator fun invoke(coroutineScope: CoroutineScope) {
    // Passes the view's lifecycle owner, not the fragment itself, when collecting albums.
    S_2.k(fragment.viewLifecycleOwner) {
        AlbumsCollectJob(
            fragment
        ).invoke(this)
    }
} }
