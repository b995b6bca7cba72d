package delegates

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

/**
 * A view of the fragment's current view, found by its id.
 */
class ViewBindingDelegate(private val id: Int) {

    operator fun getValue(fragment: Fragment, property: KProperty<*>): View = fragment.requireView().requireViewById(id)
}
