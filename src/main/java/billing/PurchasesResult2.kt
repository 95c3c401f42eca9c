/*
 * A Result carrying purchases, or an exception and message on failure.
 */
package billing

class PurchasesResult2(
    success: Boolean,
    val purchases: List<Purchase>?,
    e: Exception?,
    message: String?,
) : Result(e, message, success) {

    /**
     * Success shortcut: no exception, no message.
     */
    constructor(purchases: List<Purchase>?) : this(
        success = true,
        purchases = purchases,
        e = null,
        message = null,
    )
}
