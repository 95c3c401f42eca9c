package billing

import billing.ProductType as ProductType2

/**
 * Every field, including the untyped original, takes part in equals and hashCode.
 */
data class Product(
    val id: String,
    val type: ProductType2,
    val price: String,
    val priceMicros: Long,
    val currency: String,
    val hasTrial: Boolean,
    val subsBillingPeriod: String,
    val original: Any
) {
    /** The type the shop treats it as once its ownership is known (ShopProductChecker). */
    var productType: ProductType2 = type

    var isPurchased = false
}
