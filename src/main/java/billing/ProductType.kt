package billing

/**
 * The kind of a store product: R/BillingMappers maps SUBS to Subscription and INAPP to the others.
 */
enum class ProductType {
    Subscription,
    Consumable,
    NonConsumable,
}
