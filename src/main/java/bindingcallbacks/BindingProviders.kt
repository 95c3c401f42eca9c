package bindingcallbacks

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.internal.getRootView

/**
 * The view-binding delegates' "on view destroyed" callbacks: all of them do nothing, as the
 * library's empty callback. The object itself is such a callback too.
 */
object BindingProviders : (ViewBinding) -> Unit {

    override fun invoke(binding: ViewBinding) = Unit

    val NO_OP: (ViewBinding) -> Unit = emptyVbCallback()
    val EMPTY: (ViewBinding) -> Unit = NO_OP
    val defaultCallback: (ViewBinding) -> Unit = NO_OP
    val emptyCallback: (ViewBinding) -> Unit = NO_OP
    val noOpCallback: (ViewBinding) -> Unit = NO_OP
    val viewAttached: (ViewBinding) -> Unit = NO_OP

    /** The view a dialog fragment's binding starts at: its dialog's view with the given id. */
    fun findView(fragment: DialogFragment, @IdRes viewId: Int): View = fragment.getRootView(viewId)
}
