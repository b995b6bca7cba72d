/*
 * Collects the current state's stateFlow and hands each value to a new AlbumViewerLoadCollector.
 */
package app.gallery.bridge

import kotlinx.coroutines.CoroutineScope
import org.dorbero.gallery.fragments.AlbumViewerFragment

class AlbumViewerLoadJob(val fragment: AlbumViewerFragment) { suspend operator fun invoke(coroutineScope: CoroutineScope) {

    // currentState() is read once, so a state replaced later is not followed until this job
    // restarts.
    fragment.currentState().stateFlow.collect { AlbumViewerLoadCollector(
        fragment,
        it
    ).invoke() }
} }
