/*
 * A one-argument lambda chosen by kind. Kind 0 posts a purchases query for a BillingManager to the
 * main thread. Kind 1 returns the captured serializer and ignores the argument. Kind 2 hands a
 * list of records to a PurchaseManager for verification. Any other kind appends the captured value
 * to the list it is given.
 */
package app.billing.flow

import app.billing.runOnMainThread
import app.purchase.PurchaseManager
import kotlinx.serialization.KSerializer

internal class FlowLambda(
    private val captured: Any?,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * This form is kind 1 with nothing captured, so invoke returns null.
     */
    constructor() : this(captured = null, kind = 1)

    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                runOnMainThread(ContextFactory(captured as BillingManager, kind = 0))
                Unit
            }
            1 -> captured as KSerializer<*>?
            2 -> {
                val billing = captured as PurchaseManager
                val domainRepository = p1 as List<*>

                billing.pendingRecords.addAll(domainRepository)
                billing.enabled.set(true)
                billing.verifyPendingRecords()
                Unit
            }
            else -> {
                (p1 as MutableList<Any?>).add(captured)
                Unit
            }
        }
    }
}
