/*
 * Receives a products result, marks each product as purchased or not, and then emits true on the
 * callback subject.
 */
package com.obnenor.numberama.shop

import billing.ProductType
import billing.ProductsResult

class ProductsLoadedHandler(
    private val owner: ShopProductChecker,
    private val callback: io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean>
) : (ProductsResult) -> Unit {
    override fun invoke(result: ProductsResult) {
        val products = result.products
        // A null product list skips the marking step, so the callback still receives true straight
        // away.
        if (products != null) {
            // Updates the products off the main thread and signals the callback when done
            io.reactivex.rxjava3.core.Completable.fromAction {
                    // Owned ids become purchased non-consumables. Every other product is reset to
                    // an unpurchased consumable, which overwrites any flags left from an earlier
                    // load.
                    products.forEach { product ->
                        if (owner.shopRepository.isProductOwned(product.id)) {
                            product.productType = ProductType.NonConsumable
                            product.isPurchased = true
                        } else {
                            product.productType = ProductType.Consumable
                            product.isPurchased = false
                        }
                    }
                }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(EmitTrueAction(callback)::invoke)
        } else {
            callback.onNext(true)
        }
    }
}
