/*
 * Shop entry pairing an id with a reward; toProductIds skips it.
 */
package app.shop

data class ShopProductBonus(
    val id: String,
    val reward: ShopReward,
) : ShopProduct()
