/*
 * Sets a view's top margin by casting its layout params to MarginLayoutParams and assigning them
 * back, which makes the view request a new layout.
 */
package app.support

import android.view.View
import android.view.ViewGroup

class TopMarginSetter : (View, Int) -> Unit {

    override fun invoke(view: View, topMargin: Int) {
        val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.topMargin = topMargin
        }
        view.layoutParams = layoutParams
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        val instance = TopMarginSetter()
    }
}
