/*
 * Three small callbacks selected by kind: kind 0 forwards a subscription result to the captured
 * function, kind 1 sets the overlay composition on a presents overlay view, and other kinds test
 * whether an LtoInfo's campaign name equals the captured string.
 */
package app.billing2

import app.overlay.OverlayComposition
import billing.SubscriptionResult as PurchaseState2
import com.obnenor.numberama.game.ui.views.presents.PresentsOverlayView
import com.talvotix.sdk.model.LtoInfo

class Points2kDisappearanceListener(val captured: Any, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                (captured as Function1<PurchaseState2, Unit>).invoke(p as PurchaseState2)
                return Unit
            }
            1 -> {
                (captured as PresentsOverlayView).overlayComposition = p as OverlayComposition
                return Unit
            }
            else -> {
                return (p as LtoInfo).campaignName == captured as String
            }
        }
    }
}
