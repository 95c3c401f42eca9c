/*
 * Derives the current subscription BillingState from stored subscription info and the live
 * subscription purchases, then passes it to a callback. Each stored info starts a purchase
 * observation and fetches product details for the first purchase. SubscriptionPairMapper's result
 * is then read as a Triple of info, purchase and product. On the billing executor the Triple
 * becomes a state: with no purchase the stored status k6 is downgraded; otherwise the info is
 * reused or rebuilt and stored, trial events are reported through AdsSdk, and the status is
 * ActiveTrial or ActivePaid.
 */
package app.subscription

import app.ads2.AdsSdk
import android.annotation.SuppressLint
import app.billing.flow.AppConfig
import app.billing.flow.BillingEngine
import billing.CachedOption
import billing.Product
import billing.ProductType as ProductType2
import billing.Purchase as Purchase2
import com.obnenor.billing.data.BillingState
import com.obnenor.billing.data.SubscriptionInfo
import com.obnenor.billing.data.SubscriptionStorage
import logging.Logger2
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable as Observable2
import io.reactivex.rxjava3.schedulers.Schedulers
import schedulers.SchedulerFactory

class SubscriptionTask(
    billingEngine: BillingEngine,
    val mainPrefs: SubscriptionStorage,
    val config: AppConfig,
    val trackTrialExpiry: Boolean
) : BillingTask<SubscriptionTask.SubscriptionResult>(billingEngine) {

    class SubscriptionResult(val status: BillingState?) {

        /**
         * valid is fixed at true whatever the status holds.
         */
        val valid: Boolean = true

    }

    /**
     * The callback runs on the billing executor's single thread, not on the main thread, because
     * the last observeOn switches there.
     */
    @SuppressLint("CheckResult")
    fun loadState(l1: ((SubscriptionTask.SubscriptionResult)->Unit)?) {

        Logger2.info("Starting billing task: ${SubscriptionTask::class.java.simpleName}")

        // fromPublisher adapts the stored-info stream into an RxJava 3 Flowable. Loading starts on
        // the computation scheduler and the switchMap runs on the main thread. A newer stored info
        // disposes the purchase observation built for the previous one.
        Flowable.fromPublisher(mainPrefs.loadSubscription().asObservable().toFlowable(BackpressureStrategy.LATEST))
            .toObservable()
            .subscribeOn(Schedulers.computation())
            .observeOn(SchedulerFactory.mainThread())
            .switchMap { info ->
                // A newer purchase list cancels a details load that is still pending. Only the first
                // purchase's product is queried; with no purchase a pair of nulls goes on.
                billingEngine.observePurchases(ProductType2.Subscription, info)
                    .switchMap { result ->
                        val purchase = result.purchases?.firstOrNull()
                        // No purchase yields a null pair at once; otherwise the product is null
                        // when the details query returns no product.
                        if (purchase == null) Observable2.just(Pair<Purchase2?, Product?>(null, null))
                        else billingEngine.queryProductDetails(listOf(purchase.getFirstProductId()), ProductType2.Subscription)
                            .map { Pair<Purchase2?, Product?>(purchase, it.products?.firstOrNull()) }
                    }
                    .map { SubscriptionPairMapper(info)(it) }
            }
            .observeOn(BillingExecutors.scheduler)
            .map { result ->
                val (info, purchase, product) = result as Triple<SubscriptionInfo, Purchase2?, Product?>
                // With no purchase, the resulting state carries neither a purchase nor any info.
                when {
                    // Without a purchase, a stored active status turns into its expired form.
                    purchase == null -> mainPrefs
                        .storeLazy
                        .value
                        .let { store -> store.getInteger("k6", 0).get() }
                        .let {
                            // k6 reads as 0 when unset, and any value fromValue does not recognise
                            // is treated as Inactive.
                            val nonNullStatus = BillingState.Status.fromValue(it) ?: BillingState.Status.Inactive
                            // Inactive and expired statuses stay as they are; the result is only
                            // returned, so k6 itself is not rewritten here.
                            when (nonNullStatus) {
                                BillingState.Status.Inactive -> BillingState.Status.Inactive
                                BillingState.Status.ActivePaid -> BillingState.Status.ExpiredPaid
                                BillingState.Status.ActiveTrial -> BillingState.Status.ExpiredTrial
                                BillingState.Status.ExpiredPaid -> BillingState.Status.ExpiredPaid
                                BillingState.Status.ExpiredTrial -> BillingState.Status.ExpiredTrial
                            }
                        }
                        .let { nonNullStatus -> BillingState(nonNullStatus, null, null) }
                    else -> purchase
                        .let {
                            // A purchase with another token gets fresh info, built from the known products.
                            val mappedInfo = when (it.purchaseToken) {
                                // Same token as the stored info: the stored info is kept as it is
                                // and nothing is written.
                                info.purchaseToken -> info

                                else -> {
                                    val item = purchase.getFirstProductId()

                                    // Known product ids with their enabled flag and count; the
                                    // flag picks the weekly or monthly period, and the count
                                    // builds the P<count>D duration.
                                    val available = listOf(
                                        CachedOption("gp_thx_premium_plus_weekly_trial_3", true, 3),
                                        CachedOption("gp_thx_premium_plus_weekly_trial_5", true, 3),
                                        CachedOption("gp_tiles_golden_pass_weekly_5", true, 3),

                                        CachedOption("gp_tiles_premium_plus_weekly_no_trial_5", true, 0),
                                        CachedOption("gp_tiles_premium_plus_weekly_trial_3", true, 3),
                                        CachedOption("gp_tiles_premium_plus_weekly_trial_5", true, 3),

                                        CachedOption("test_billing_monthly", false, 7),
                                        CachedOption("test_billing_weekly_trial", true, 3),
                                        CachedOption("numberzilla_monthly", false, 3),

                                        CachedOption("numberzilla_weekly", true, 3),
                                        CachedOption("numberzilla_weekly7", true, 3),

                                        CachedOption("numberzilla_weekly_notrial_7", true, 0),
                                        CachedOption("numberzilla_weekly_nt4", true, 0),

                                        CachedOption("unicorn_monthly", false, 0),

                                        CachedOption("unicorn_weekly", true, 3),
                                        CachedOption("unicorn_weekly_3", true, 3),
                                        CachedOption("unicorn_weekly_test", true, 3)
                                    )

                                    // An id missing from this list leaves state null, so the
                                    // period falls back to the product details.
                                    val state = available.firstOrNull { it.key == item }

                                    // Example: unicorn_weekly has count 3 and gives "P3D"; a count
                                    // of 0, or an unknown id, gives an empty string.
                                    val nonNullCount = StringBuilder()
                                        .apply {
                                            if ((state?.count ?: 0) > 0) {
                                                val s: String = state?.count.toString()
                                                append("P")
                                                append(s)
                                                append("D")
                                            }
                                        }
                                        .toString()

                                    // Example: unicorn_weekly is enabled and gets "P1W", while
                                    // unicorn_monthly is not and gets "P1M". An unknown id takes
                                    // the product's billing period, or an empty string without
                                    // product details.
                                    val weeks = when(state) {
                                        null -> product?.subsBillingPeriod.orEmpty()

                                        else -> when {
                                            state.enabled -> "P1W"
                                            else -> "P1M"
                                        }
                                    }

                                    // Price and currency stay null when no product details were
                                    // returned.
                                    val nonNullMicros = product?.priceMicros

                                    val nonNullCurrency = product?.currency

                                    val purchaseToken = purchase.purchaseToken

                                    val newInfo = SubscriptionInfo(
                                        purchaseToken,
                                        nonNullCount,
                                        weeks,
                                        nonNullMicros,
                                        nonNullCurrency
                                    )

                                    // Stores the rebuilt info where loadSubscription reads it, so
                                    // storage holds this purchase's token.
                                    mainPrefs
                                        .loadSubscription()
                                        .set(newInfo)

                                    newInfo
                                }
                            }
                            mappedInfo
                        }
                        .let { subscriptionInfo ->
                            with(AdsSdk.sharedInstance) {
                                // Tracking is skipped when AdsSdk has no shared instance; the
                                // status below is computed either way.
                                val isTrial = purchase.isTrial
                                if (this != null) {
                                    try {
                                        when {
                                            // Trial start is reported on each state computed for a
                                            // trial purchase while trackTrialExpiry is set.
                                            trackTrialExpiry && isTrial -> this.trackTrialStarted()
                                        }
                                        val trialMillis = subscriptionInfo.trialMillis(config.enabled)
                                        when {
                                            // Flag k5 limits the conversion report to one.
                                            // Example: with purchaseTime 1000 and trialMillis 500,
                                            // the first run at or after time 1500 reports the
                                            // conversion, then sets k5.
                                            trialMillis > 0L -> mainPrefs.storeLazy.value.getBoolean("k5", false).also {
                                                if (!it.get() && System.currentTimeMillis() >= purchase.purchaseTime + trialMillis) {
                                                    AdsSdk.sharedInstance?.trackTrialConverted()
                                                    mainPrefs.storeLazy.value.getBoolean("k5", false).set(true)
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        // A tracking failure is logged and swallowed, so the state
                                        // is still emitted.
                                        Logger2.error(e)
                                    }
                                }
                            }
                            when {
                                // The status comes only from the purchase's trial flag, not from
                                // the stored status.
                                purchase.isTrial -> BillingState.Status.ActiveTrial
                                else -> BillingState.Status.ActivePaid
                            }
                                .let { mappedStatus ->
                                    BillingState(mappedStatus, purchase, subscriptionInfo)
                                }
                        }
                }
            }
            .map {
                SubscriptionResult(it)
            }
            .subscribe { l1?.invoke(it) }

    }

}
