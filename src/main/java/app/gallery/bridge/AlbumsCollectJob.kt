package app.gallery.bridge

import kotlinx.coroutines.CoroutineScope
import org.dorbero.gallery.fragments.AlbumsFragment
import s3.H_2

class AlbumsCollectJob(val fragment: AlbumsFragment) { suspend operator fun invoke(coroutineScope: CoroutineScope) {

    // Each albumsFlow value runs a new AlbumsStateCollector.
    H_2.e(fragment.viewModel.albumsFlow) { AlbumsStateCollector(fragment).invoke() }
} }
