package app.billing.flow

import android.app.Activity
import android.graphics.Point
import android.view.KeyEvent
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import app.dispatch3.PairActionRunnable
import com.obnenor.numberama.game.ui.views.PointsAnimationOverlayView

/**
 * Kind 0 starts a purchase for a BillingManager from an Activity. Other kinds animate a label
 * toward the overlay's target point.
 */
internal class AnimationThunk(
    private val captured: Any?,
    private val view: KeyEvent.Callback,
    private val extra: Any?,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // The same purchase launch as LaunchPurchaseTask: the flag is set, the flow starts and
                // the first purchase event for the product is published.
                // For kind 0, view must be an Activity, or this cast throws.
                LaunchPurchaseTask(captured as BillingManager, view as Activity, extra as PurchaseFlowParams, 0)()
                Unit
            }
            else -> {
                val overlayView = captured as PointsAnimationOverlayView
                val primaryLabel = view as TextView
                val primaryCoordinates = extra as Point

                // The label shrinks to 40% and fades to 0.6 over 350 ms, after a 120 ms delay. The
                // offset centres it on targetPoint: with target x 500, label x 100 and width 80,
                // it moves by 500 - 100 - 40 = 360.
                primaryLabel.animate().alpha(0.6f).scaleX(0.4f).scaleY(0.4f).setStartDelay(120L)
                    .translationXBy((overlayView.targetPoint.x - primaryCoordinates.x - primaryLabel.width / 2).toFloat())
                    .translationYBy((overlayView.targetPoint.y - primaryCoordinates.y - primaryLabel.height / 2).toFloat())
                    .setDuration(350L)
                    .setInterpolator(AccelerateInterpolator())
                    .withEndAction(PairActionRunnable(actionId = 1, primaryView = primaryLabel, secondaryView = overlayView))
            }
        }
    }
}
