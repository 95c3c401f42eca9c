/*
 * Fills the request's product with the first queried product, or null when there is none, and
 * returns the same params object after changing it.
 */
package app.billing

import billing.ProductsResult

class ProductResolver(private val params: SubscriptionTracker.RequestParams) :
    (ProductsResult) -> SubscriptionTracker.RequestParams {

    override fun invoke(products: ProductsResult): SubscriptionTracker.RequestParams {
        return params.apply {
            product = products.products?.firstOrNull()
        }
    }
}
