package app.billing.flow

import android.app.Activity
import android.app.Application
import android.content.Intent
import billing.EmptyResult
import billing.ProductType
import billing.ProductsResult
import billing.PurchasesResult2
import billing.SubscriptionResult
import com.obnenor.billing.data.SubscriptionInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import subjects.ContextSubject

/**
 * The store behind billing (GoogleBillingEngine): products, purchases, consuming and the purchase
 * flow. Every purchase update that no purchase flow takes emits on purchaseUpdates, and each one
 * makes the subscription and purchases be checked again (refreshEvents).
 */
abstract class BillingEngine(val app: Application) {

    val purchaseUpdates: PublishSubject<Unit> = PublishSubject.create()

    val refreshEvents: Observable<Unit>
        get() = purchaseUpdates

    abstract fun getProducts(ids: List<String>, type: ProductType): Observable<ProductsResult>

    abstract fun getPurchases(type: ProductType, subInfo: SubscriptionInfo?): Observable<PurchasesResult2>

    abstract fun consume(purchaseToken: String): Observable<EmptyResult>

    abstract fun observePurchaseEvents(): ContextSubject<SubscriptionResult>

    abstract fun startSync()

    abstract fun stop()

    abstract fun launchPurchaseFlow(activity: Activity, params: PurchaseFlowParams)

    /**
     * Play Billing delivers purchase results to its listener, not to the activity: an activity
     * result is never billing's.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    fun queryProducts(ids: List<String>, type: ProductType): Observable<ProductsResult> = getProducts(ids, type)

    fun queryProductDetails(ids: List<String>, type: ProductType): Observable<ProductsResult> = getProducts(ids, type)

    fun observePurchases(type: ProductType, subInfo: SubscriptionInfo?): Observable<PurchasesResult2> = getPurchases(type, subInfo)
}
