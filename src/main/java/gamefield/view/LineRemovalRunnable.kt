/*
 * Starts one Lottie line-removal animation. It builds a drawable from the animator's shared
 * composition, scales its bounds and plays it. It then adds a LineRemovalAnimElement at the
 * computed y to the animator's elements, with update and end listeners tied to the animator.
 */
package gamefield.view

import app.animation.AnimationUpdateListener
import app.animation.LineRemovalAnimElement
import app.animation.LineRemovalListener
import com.obnenor.numberama.game.ui.views.gamefield.ClassicGameFieldView
import logging.Logger2
import com.airbnb.lottie.LottieDrawable
import kotlin.math.roundToInt

/**
 * Runnable that creates and starts a line removal animation.
 */
class LineRemovalRunnable(
    val view: ClassicGameFieldView,
    val column: Int,
) : Runnable {
    override fun run() {
        // The cell index is columnsNumber times column; for example, 9 columns and column 3 give
        // index 27.
        val y = view.getCellY(view.fieldState.columnsNumber * column).roundToInt()
        val removalAnimator = view.lineRemovalAnimator
        val composition = removalAnimator.lineRemovalComposition
        // Without a loaded composition, no element is added.
        if (composition == null) {
            Logger2.shared.info("composition not initialized, return")
        } else {
            val drawable = LottieDrawable()
            drawable.setComposition(composition)
            drawable.setCallback(view)
            // The scale goes into the bounds, which LottieDrawable draws its composition into.
            val scale = removalAnimator.scale
            // For example, a composition 100 wide at scale 1.5 gets bounds 150 wide.
            drawable.setBounds(0, 0, (composition.bounds.width() * scale).toInt(), (composition.bounds.height() * scale).toInt())
            drawable.speed = 1.2F
            drawable.playAnimation()
            drawable.addAnimatorUpdateListener(AnimationUpdateListener(removalAnimator))
            val element = LineRemovalAnimElement(y, drawable)
            drawable.addAnimatorListener(LineRemovalListener(removalAnimator, element))
            removalAnimator.elements.add(element)
        }
    }
}
