/*
 * A zero-argument action chosen by kind. Kind 0 starts a subscription check with default
 * arguments, that is with checkNow false and no callback. Any other kind triggers the refresh of
 * an Overlay.
 */
package app.billing.flow

import com.obnenor.numberama.game.ui.views.gamefield.bomb.Overlay

internal class RefreshAction(
    private val target: Any?,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val manager = target as SubscriptionManager

                manager.checkSubscription()
                Unit
            }
            else -> {
                val overlay = target as Overlay

                overlay.refresh.trigger()
                Unit
            }
        }
    }
}
