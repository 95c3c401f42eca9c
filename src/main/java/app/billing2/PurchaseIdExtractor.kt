/*
 * Maps a subscription result to its isSuccess flag; INSTANCE is the shared one-argument instance.
 */
package app.billing2

import billing.SubscriptionResult as PurchaseState2
import kotlin.jvm.internal.Lambda

class PurchaseIdExtractor(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = (p as PurchaseState2).isSuccess

    companion object {
        @JvmField
        val INSTANCE = PurchaseIdExtractor(1)
    }
}
