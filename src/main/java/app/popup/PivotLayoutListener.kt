/*
 * After one layout pass, centres the view's pivot on the size of the view that reported the
 * layout, then stops listening.
 */
package app.popup

import android.view.View

internal class PivotLayoutListener(
    private val view: View
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        layout: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        left2: Int,
        top2: Int,
        right2: Int,
        bottom2: Int
    ) {
        layout.removeOnLayoutChangeListener(this)

        // A 400 by 300 layout gives a pivot of 200, 150.
        val halfWidth = layout.width * 0.5f
        this.view.pivotX = halfWidth
        this.view.pivotY = layout.height * 0.5f
    }

}
