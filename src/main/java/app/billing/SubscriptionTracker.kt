/*
 * Turns purchase requests into one-time tracking events. Requests pushed to requestSubject are
 * filtered by purchase token against shared preferences, and their subscription product is looked
 * up when it is missing. They are then emitted on trackingStream on the main thread. Each emitted
 * token is marked afterwards, so the same purchase is not tracked again.
 */
package app.billing

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.core.content.edit
import app.billing.flow.BillingEngine
import billing.Product
import billing.ProductType as ProductType2
import billing.Purchase as Purchase2
import com.obnenor.billing.data.SubscriptionInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

@SuppressLint("CheckResult")
class SubscriptionTracker(application: Application, val billingClient: BillingEngine) {

    // Remembers which purchase tokens have already been tracked
    private val isTrackedPrefs =
        application.getSharedPreferences("core_tfrsagcekeedseugbs", Context.MODE_PRIVATE)

    private val trackingRelay = PublishSubject.create<SubscriptionTrackingRequest>()

    /**
     * PublishSubject keeps no history, so subscribers see only events sent after they subscribe.
     */
    val trackingStream: Observable<SubscriptionTrackingRequest> =
        trackingRelay.observeOn(AndroidSchedulers.mainThread())

    val requestSubject = PublishSubject.create<RequestParams>()

    init {


        // Because of switchMap, a newer request cancels a product query still pending for an older
        // one.
        requestSubject.observeOn(Schedulers.io())
            .filter {
                !isTrackedPrefs.getBoolean(it.purchase.purchaseToken, false)
            }.switchMap {
                if (it.product == null) {
                    billingClient.queryProducts(
                        listOf(
                            it.purchase.getFirstProductId()
                        ), ProductType2.Subscription
                    ).map(MappingFunction(ProductResolver(it)))
                } else {
                    Observable.just(it)
                }
            }.filter {
                // Drops requests whose query found no product; the !! below relies on this.
                it.product != null
            }.subscribe(CallbackConsumer {
                // Checked again because the token may have been marked while the product query
                // ran.
                if (!isTrackedPrefs.getBoolean(it.purchase.purchaseToken, false)) {
                    trackingRelay.onNext(
                        SubscriptionTrackingRequest(
                            it.purchase,
                            it.product!!,
                            it.subscriptionInfo,
                            it.isPurchaseFlow
                        )
                    )
                    isTrackedPrefs.edit {
                        putBoolean(it.purchase.purchaseToken, true)
                    }

                }
            })
    }

    /**
     * product is a var so that ProductResolver can fill it in place.
     */
    data class RequestParams(
        val purchase: Purchase2,
        var product: Product? = null,
        val subscriptionInfo: SubscriptionInfo,
        val isPurchaseFlow: Boolean,
    )
}
