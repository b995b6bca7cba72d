package app.gallery.bridge

import kotlinx.coroutines.CoroutineScope
import org.dorbero.gallery.fragments.AlbumViewerFragment
import s3.H_2

/**
 * Collects itemsFlow and builds a new AlbumViewerStateCollector each time the block runs.
 */
class AlbumViewerStateJob(val fragment: AlbumViewerFragment) { suspend operator fun invoke(coroutineScope: CoroutineScope) {

    H_2.e(fragment.currentState().itemsFlow) {

        AlbumViewerStateCollector(
            fragment
        ).invoke()

    }
} }
