package viewbinding

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.LifecycleViewBindingProperty

/**
 * A fragment's view binding, made on first read and cleared when the fragment's view (or, for a
 * dialog with no view, the fragment) is destroyed; onViewDestroyed runs just before.
 */
class FragmentViewBinding<F : Fragment, T : ViewBinding>(
    fragment: F,
    viewBinder: (F) -> T,
    onViewDestroyed: (T) -> Unit,
) : LifecycleViewBindingProperty<F, T>(viewBinder, onViewDestroyed) {

    override fun getLifecycleOwner(thisRef: F): LifecycleOwner =
        if (thisRef.view != null) thisRef.viewLifecycleOwner else thisRef

    companion object {
        fun <F : Fragment, T : ViewBinding> create(fragment: F, viewBinder: (F) -> T, onViewDestroyed: (T) -> Unit) =
            FragmentViewBinding(fragment, viewBinder, onViewDestroyed)

        fun <F : Fragment, T : ViewBinding> viewBinding(fragment: F, viewBinder: (F) -> T, onViewDestroyed: (T) -> Unit) =
            FragmentViewBinding(fragment, viewBinder, onViewDestroyed)
    }
}
