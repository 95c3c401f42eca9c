package billing

/**
 * Why a purchase failed, as GooglePurchaseFlow maps the billing response codes.
 */
sealed class PurchaseError {
    object Unknown : PurchaseError()
    object SlowCard : PurchaseError()
    object Hacked : PurchaseError()
    object CanceledByUser : PurchaseError()
    object BillingNotSupported : PurchaseError()
    object AlreadyPurchased : PurchaseError()
}
