/*
 * Click listener that sends the clicked view to one of three handlers, chosen by kind.
 */
package ui.clicks

import android.view.View
import com.obnenor.numberama.settings.SettingsDialogFragment
import com.draratix.android.sdk.activity.DraraTixBaseViewController
import com.draratix.android.sdk.activity.c0_2

class ClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 or 1 requires target to be a function that takes the clicked View.
        when (kind) {
            0 -> c0_2.a(target as DraraTixBaseViewController, view)
            1 -> SettingsDialogFragment.showHelpForFullGame(target as SettingsDialogFragment, view)
            else -> (target as Function1<View, Unit>).invoke(view)
        }
    }
}
