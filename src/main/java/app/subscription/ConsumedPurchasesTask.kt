/*
 * Loads the app's current one-time purchases and hands them to a callback. The latest consumable
 * and non-consumable purchase lists are combined. Non-consumables that share a token with a
 * consumable are dropped. Consumables that are test purchases, or already flagged under their
 * token's key in the prefs store, are sent to the engine for consumption instead of being
 * returned.
 */
package app.subscription

import android.annotation.SuppressLint
import app.billing.flow.BillingEngine
import billing.PrefsStore
import billing.ProductType as ProductType2
import billing.Purchase as Purchase2
import logging.Logger2
import io.reactivex.rxjava3.core.Observable as Observable2
import io.reactivex.rxjava3.functions.BiFunction
import schedulers.SchedulerFactory

class ConsumedPurchasesTask(
    billingEngine: BillingEngine,
    val consumedByAppPurchases: PrefsStore
) : BillingTask<List<Purchase2>>(billingEngine) {

    @SuppressLint("CheckResult")
    fun loadConsumable(l1: ((List<Purchase2>)->Unit)?) {

        Logger2.info("Starting billing task: ${ConsumedPurchasesTask::class.java.simpleName}")

        // combineLatest emits only after both sources have emitted, then again on every later
        // emission of either, so the callback can run several times.
        Observable2.combineLatest(
            billingEngine.observePurchases(ProductType2.Consumable, null),
            billingEngine.observePurchases(ProductType2.NonConsumable, null),
            BiFunction { consumable, nonConsumable -> Pair(consumable, nonConsumable) }
        )
            .subscribeOn(BillingExecutors.scheduler)
            .observeOn(SchedulerFactory.mainThread())
            .map { (consumablePurchases, nonConsumablePurchases) ->
                val orderIds = consumablePurchases.purchases.orEmpty()
                // Example: consumable tokens A and B with non-consumable tokens A and C keep only
                // C here.
                val allProductNoIndustryList = nonConsumablePurchases.purchases
                    .orEmpty()
                    .filter { allProductNoIndustry -> orderIds.none { it.purchaseToken == allProductNoIndustry.purchaseToken } }
                // Test purchases and purchases already consumed by the app are consumed instead of returned.
                val notConsumedOrTrial = buildList {
                    consumablePurchases.purchases
                        .orEmpty()
                        .forEach {
                            when {
                                it.purchaseToken != "android.test.purchased" && !consumedByAppPurchases.prefs.getBoolean(PrefsStore.keyFor(it.purchaseToken), false) -> add(it)
                                else -> {
                                    billingEngine
                                        .consume(it.purchaseToken)
                                        .subscribe()
                                }
                            }
                        }
                }
                // Non-consumables come first: in the example above, with B flagged as consumed,
                // the callback gets C, then A.
                allProductNoIndustryList + notConsumedOrTrial
            }
            .subscribe { l1?.invoke(it) }

    }
}
