package app.gallery.bridge

import kotlinx.coroutines.CoroutineScope
import org.dorbero.gallery.fragments.AlbumViewerFragment
import s3.H_2

/**
 * Each stateFlow value is handed to a new AlbumViewerLoadCollector.
 */
class AlbumViewerLoadJob(val fragment: AlbumViewerFragment) { suspend operator fun invoke(coroutineScope: CoroutineScope) {

    H_2.e(fragment.currentState().stateFlow) { AlbumViewerLoadCollector(
        fragment,
        it
    ).invoke() }
} }
