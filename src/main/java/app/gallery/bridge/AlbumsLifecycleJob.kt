/*
 * Runs AlbumsCollectJob while the fragment's view is at least STARTED. As a suspend
 * (CoroutineScope) -> Unit, it can be passed wherever such a block is expected.
 */
package app.gallery.bridge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import org.dorbero.gallery.fragments.AlbumsFragment
import kotlinx.coroutines.CoroutineScope

class AlbumsLifecycleJob(val fragment: AlbumsFragment) : suspend (CoroutineScope) -> Unit { override suspend operator fun invoke(coroutineScope: CoroutineScope) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        AlbumsCollectJob(
            fragment
        ).invoke(this)
    }
} }
