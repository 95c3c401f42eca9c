/*
 * An equality test used as a filter. Kind 0 checks whether a SubscriptionResult's productId equals
 * the one in the captured PurchaseFlowParams. Other kinds compare an Identifiable's id with a
 * captured string, which may be null.
 */
package app.billing.flow

import app.model.Identifiable
import billing.SubscriptionResult

internal class ProductMatcher(
    private val captured: Any?,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val holder = captured as PurchaseFlowParams
                val productId = (p1 as SubscriptionResult).productId

                productId == holder.productId
            }
            else -> (p1 as Identifiable).id == captured as String?
        }
    }
}
