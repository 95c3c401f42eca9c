/*
 * Matches an offer when the offer manager's own predicate accepts it, or when its campaign stops
 * on product purchase and lists this product id.
 */
package app.lto

import com.talvotix.sdk.model.LtoInfo

internal class LtoOfferPredicate(
    private val offerManager: LtoOfferManager,
    private val productId: String
) : (LtoInfo) -> Boolean {

    override fun invoke(t: LtoInfo): Boolean {
        // A missing campaign or context counts as false.
        val stopOnProductPurchase = t.campaign?.ltoContext?.stopOnProductPurchase ?: false
        return if (offerManager.offerPredicate(t)) {
            true
        } else {
            stopOnProductPurchase && t.campaign?.let { campaign ->
                offerManager.collectProductIds(campaign).contains(productId)
            } == true
        }
    }
}
