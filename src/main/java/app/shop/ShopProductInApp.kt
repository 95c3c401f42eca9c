/*
 * Describes a purchasable shop item: its reward, its store id, an optional price multiplier and
 * discount, a consumable flag, and display fields for pack size, popularity and colors.
 */
package app.shop

import app.inapp.ItemDecor

data class ShopProductInApp(
    val reward: ShopReward,
    val id: String,
    val costMultiplier: Float?,
    val discountPercent: Int?,
    val consumable: Boolean,
    val packSize: ItemDecor,
    val popular: Boolean,
    val borderColor: String?,
    val color: String?,
) : ShopProduct() {
    /**
     * The labels differ from the property names, e.g. costMultiplier prints as
     * productCostMultiplier, so log searches must use these labels.
     */
    override fun toString(): String {
        return "ShopProductInapp(" +
                "reward=$reward, " +
                "id=$id, " +
                "productCostMultiplier=$costMultiplier, " +
                "rewardDiscountPercent=$discountPercent, " +
                "isConsumable=$consumable, " +
                "shopPackSize=$packSize, " +
                "isPopular=$popular, " +
                "itemBorderColor=$borderColor, " +
                "itemColor=$color" +
                ")"
    }
}
