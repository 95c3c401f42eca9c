package billing

import com.obnenor.billing.data.SubscriptionInfo

/**
 * Outcome of one subscription attempt for a product id; message and exception are always null, so
 * failures are described by error and retryable.
 */
class SubscriptionResult(
    success: Boolean,
    val productId: String,
    val purchase: Purchase? = null,
    val info: SubscriptionInfo? = null,
    val error: PurchaseError = PurchaseError.Unknown,
    val retryable: Boolean = false,
    val closeOnCancel: Boolean = false
) : Result(null, null, success) {

    /**
     * Same value as success.
     */
    val isSuccess: Boolean
        get() = success

    /**
     * A purchase the user cancelled shows no error.
     */
    val isInvisibleError: Boolean
        get() = error == PurchaseError.CanceledByUser
}
