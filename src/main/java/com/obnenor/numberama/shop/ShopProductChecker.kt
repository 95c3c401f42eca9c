/*
 * Checks which of the given product ids are owned and reports completion through a
 * BehaviorSubject. The lookup goes through the billing manager, and ProductsLoadedHandler finishes
 * the work.
 */
package com.obnenor.numberama.shop

import billing.ProductType
import app.billing2.BillingManager
import app.shop2.ShopRepository
import app.billing.runOnMainThread
import javax.inject.Inject

class ShopProductChecker @Inject constructor(
    val shopRepository: ShopRepository,
    val billingManager: BillingManager
) {

    fun checkProductsOwned(list: List<String>?, isCombined: Boolean, callback: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean>) {
        // A null or empty id list emits true at once without contacting billing.
        if (!list.isNullOrEmpty()) {
            val action2 = ProductsLoadedHandler(this, callback)
            // Combined lookups request non-consumable products on the main thread. Other lookups
            // call loadProducts directly.
            if (isCombined) {
                runOnMainThread { billingManager.getProducts(list, ProductType.NonConsumable, action2) }
            } else {
                billingManager.loadProducts(list, action2)
            }
        } else {
            callback.onNext(true)
        }
    }
}
