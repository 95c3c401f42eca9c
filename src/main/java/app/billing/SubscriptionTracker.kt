package app.billing

import Ae.Observable
import Ce.AndroidSchedulers
import af.a_2
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.core.content.edit
import app.billing.flow.BillingClient
import bf.b_2
import billing.Product
import billing.ProductType as ProductType2
import billing.Purchase as Purchase2
import com.obnenor.billing.data.SubscriptionInfo

@SuppressLint("CheckResult")
class SubscriptionTracker(application: Application, val billingClient: BillingClient) {

    // Remembers which purchase tokens have already been tracked
    private val isTrackedPrefs =
        application.getSharedPreferences("core_tfrsagcekeedseugbs", Context.MODE_PRIVATE)

    private val trackingRelay = b_2<SubscriptionTrackingRequest>()

    val trackingStream: Observable<SubscriptionTrackingRequest> =
        trackingRelay.observeOn(AndroidSchedulers.mainThread())

    val requestSubject = b_2<RequestParams>()

    init {


        requestSubject.observeOn(a_2.c)
            .filter {
                !isTrackedPrefs.getBoolean(it.purchase.purchaseToken, false)
            }.switchMap {
                if (it.product == null) {
                    billingClient.queryProducts(
                        listOf(
                            it.purchase.firstProductId
                        ), ProductType2.Subscription
                    ).map(MappingFunction(ProductResolver(it)))
                } else {
                    Observable.just(it)
                }
            }.filter {
                it.product != null
            }.subscribe(CallbackConsumer {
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

    data class RequestParams(
        val purchase: Purchase2,
        var product: Product? = null,
        val subscriptionInfo: SubscriptionInfo,
        val isPurchaseFlow: Boolean,
    )
}
