/*
 * Returns the main fragment's navigation host. Kind 0 gives the NavController of fragment.navHost;
 * any other kind gives the NavHostFragment found by R.id.navHost among the child fragments.
 */
package app.gallery.bridge

import androidx.navigation.fragment.NavHostFragment
import org.dorbero.gallery.R
import org.dorbero.gallery.fragments.MainFragment

class MainNavHostProvider(val fragment: MainFragment, val kind: Int) : Function0<Any?> { override fun invoke(): Any? = when(kind) {
    // Both branches throw if the value found is null or not a NavHostFragment.
    0 -> (fragment.navHost.value as NavHostFragment).navController
    else -> fragment.childFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
}
}
