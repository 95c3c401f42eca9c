/*
 * Publishes a purchases list to the manager's listSubject; a null or empty list is dropped, so
 * subscribers never receive one.
 */
package app.billing.flow

internal class PurchasesEmitter(
    private val manager: BillingManager,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val purchases = p1 as List<*>?

        if (!purchases.isNullOrEmpty()) {
            manager.listSubject.onNext(purchases)
        }
        return Unit
    }
}
