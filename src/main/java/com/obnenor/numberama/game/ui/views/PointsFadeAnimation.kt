/*
 * Builds, but does not start, a 60 ms decelerating animation that takes holdView to 0.8 alpha and
 * natural scale. Its end action is a DeferredActionRunner in mode 0, which invokes the
 * AnimationThunk built from the overlay, the view and the origin, and starts the animator that the
 * thunk returns.
 */
package com.obnenor.numberama.game.ui.views

import android.graphics.Point
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import app.billing.flow.AnimationThunk
import kotlin.jvm.internal.Lambda

class PointsFadeAnimation(
    val overlayView: PointsAnimationOverlayView,
    val holdView: TextView,
    val holdOriginLocation: Point
) : Lambda<ViewPropertyAnimator>(0), Function0<ViewPropertyAnimator> {
    override fun invoke(): ViewPropertyAnimator {
        return holdView.animate().alpha(0.8f).scaleX(1.0f).scaleY(1.0f)
            .setInterpolator(DecelerateInterpolator(1.5f)).setDuration(60L)
            .withEndAction(DeferredActionRunner(AnimationThunk(overlayView, holdView, holdOriginLocation, 1), 0))
    }
}
