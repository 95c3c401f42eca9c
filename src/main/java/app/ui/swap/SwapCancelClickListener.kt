/*
 * Forwards each click to the given view's onCancelClick, whichever view was clicked.
 */
package app.ui.swap

import android.view.View
import com.obnenor.numberama.game.ui.views.gamefield.swap.GameSwapActivationView

class SwapCancelClickListener(val swapView: GameSwapActivationView) : View.OnClickListener {
    override fun onClick(v: View?) = swapView.onCancelClick()
}
