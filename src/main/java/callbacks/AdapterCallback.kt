package callbacks

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.model.BucketInfo
import org.dorbero.gallery.R
import org.dorbero.gallery.fragments.AlbumsFragment

/**
 * A tap on an album. Kind 1, the only one, opens the album's grid on the outer nav controller.
 */
class AdapterCallback(val kind: Int, val fragment: AlbumsFragment) : (BucketInfo) -> Unit {
    override fun invoke(bucket: BucketInfo) {
        (fragment.navController.value as NavController)
            .navigate(R.id.albumViewerFragment, bundleOf("bucketId" to bucket.id))
    }
}
