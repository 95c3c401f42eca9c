/*
 * Defers removal of a points label: with action id 1, the TextView is hidden and taken out of its
 * overlay; every other id does nothing.
 */
package app.dispatch3

import android.view.View
import android.widget.TextView
import com.obnenor.numberama.game.ui.views.PointsAnimationOverlayView

/** Runs one deferred call on [primaryView] and [secondaryView], selected by [actionId]. */
class PairActionRunnable(
    val actionId: Int,
    val primaryView: Any,
    val secondaryView: Any,
) : Runnable {
    override fun run() {
        val arg2 = secondaryView
        val arg1 = primaryView
        when (actionId) {
            1 -> {
                val view = arg1 as TextView
                val group = arg2 as PointsAnimationOverlayView
                view.visibility = View.GONE
                // removeView detaches the TextView only if group is its parent.
                group.removeView(view)
            }
        }
    }
}
