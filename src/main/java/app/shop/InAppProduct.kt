/*
 * Holds a store product's cost text, id and consumable flag, with custom log text.
 */
package app.shop

data class InAppProduct(
    val cost: String,
    val productId: String,
    val consumable: Boolean,
) {
    override fun toString(): String {
        return "ShopInApp(cost=$cost, productId=$productId, isConsumable=$consumable)"
    }
}
