/*
 * Turns every purchase update it receives into a Unit signal on the engine's purchaseUpdates,
 * dropping the result and the purchases.
 */
package billing.google

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

internal class PurchaseUpdatesForwarder(private val engine: GoogleBillingEngine) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        engine.purchaseUpdates.onNext(Unit)
    }
}
