/*
 * Collects the current state's itemsFlow and runs a fresh AlbumViewerStateCollector for each
 * emission.
 */
package app.gallery.bridge

import kotlinx.coroutines.CoroutineScope
import org.dorbero.gallery.fragments.AlbumViewerFragment

class AlbumViewerStateJob(val fragment: AlbumViewerFragment) { suspend operator fun invoke(coroutineScope: CoroutineScope) {

    fragment.currentState().itemsFlow.collect {

        // The emitted value is not passed on; the collector receives only the fragment.
        AlbumViewerStateCollector(
            fragment
        ).invoke()

    }
} }
