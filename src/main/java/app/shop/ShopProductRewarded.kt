/*
 * Describes a shop item with an optional id, a reward, a discount, a rewardedAmount and display
 * fields; toProductIds collects no store id for it.
 */
package app.shop

import app.inapp.ItemDecor

data class ShopProductRewarded(
    val id: String?,
    val reward: ShopReward,
    val discountPercent: Int?,
    val rewardedAmount: Int,
    val packSize: ItemDecor,
    val popular: Boolean,
    val color: String?,
) : ShopProduct() {
    /**
     * The labels differ from the property names, e.g. rewardedAmount prints as
     * rewardedAmountToGetReward.
     */
    override fun toString(): String {
        return "ShopProductRewarded(" +
                "id=$id, " +
                "reward=$reward, " +
                "rewardDiscountPercent=$discountPercent, " +
                "rewardedAmountToGetReward=$rewardedAmount, " +
                "shopPackSize=$packSize, " +
                "isPopular=$popular, " +
                "itemColor=$color" +
                ")"
    }
}
