package app.gallery.bridge

import androidx.navigation.ui.AppBarConfiguration

/**
 * The fallback for up where the nav controller cannot go up: it leaves it unhandled.
 */
class SelectionBuilderHelper : AppBarConfiguration.OnNavigateUpListener {

    override fun onNavigateUp() = false
}
