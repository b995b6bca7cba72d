package viewsupport

import androidx.fragment.app.Fragment

/**
 * Runs block for the fragment's view, once it has one: the album grid calls attach(), the picker bind().
 */
class ViewBindingFactory(private val fragment: Fragment, private val block: Function0<*>) {

    fun attach() {
        fragment.requireView()
        block()
    }

    fun bind() = attach()
}
