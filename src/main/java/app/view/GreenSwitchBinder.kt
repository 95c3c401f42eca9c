/*
 * Function object that attaches a ViewSwitchGreenBinding to an existing view group instead of
 * inflating one.
 */
package app.view

import android.view.ViewGroup
import com.obnenor.numberama.databinding.ViewSwitchGreenBinding
import kotlin.jvm.internal.Lambda

/** Binds a [ViewSwitchGreenBinding] to the given view group. */
class GreenSwitchBinder(arity: Int) : Lambda<ViewSwitchGreenBinding>(arity), Function1<ViewGroup, ViewSwitchGreenBinding> {
    override fun invoke(viewGroup: ViewGroup): ViewSwitchGreenBinding {
        // bind looks up the binding's views inside the given group. The group must already contain
        // the layout's views.
        return ViewSwitchGreenBinding.bind(viewGroup)
    }
}
