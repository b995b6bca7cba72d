/*
 * Collects the view model's albumsFlow and feeds each value to a new AlbumsStateCollector, called
 * as a suspend function.
 */
package app.gallery.bridge

import kotlinx.coroutines.CoroutineScope
import org.dorbero.gallery.fragments.AlbumsFragment

class AlbumsCollectJob(val fragment: AlbumsFragment) { suspend operator fun invoke(coroutineScope: CoroutineScope) {

    fragment.viewModel.albumsFlow.collect { (AlbumsStateCollector(fragment, null) as suspend (Any?) -> Any?)(it) }
} }
