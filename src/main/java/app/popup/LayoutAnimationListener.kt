/*
 * On the popup's first layout, plays the animator's show animation on the view together with a
 * fade-in of the target view.
 */
package app.popup

import android.animation.AnimatorSet
import android.view.View

internal class LayoutAnimationListener(
    private val popup: CampaignPresenter,
    private val view: View,
    private val targetView: View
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
        // The listener is removed first, so the animation starts only once, even when there are no
        // callbacks.
        layout.removeOnLayoutChangeListener(this)
        val popupAnimator = popup.callbacks ?: return
        view.addOnLayoutChangeListener(PivotLayoutListener(view))

        val animatorSet = popupAnimator.showAnimator
        // A show animation still running is cancelled before the new set replaces it.
        animatorSet?.cancel()

        val animatorSet2 = AnimatorSet()
        animatorSet2.playTogether(
            popupAnimator.createShowAnimator(view),
            popupAnimator.createAlphaAnimator(targetView, true)
        )
        popupAnimator.showAnimator = animatorSet2
        animatorSet2.start()
    }

}
