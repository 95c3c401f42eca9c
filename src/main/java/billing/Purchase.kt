/*
 * One purchase: product ids, token, order, flags and time.
 */
package billing

data class Purchase(
    val productIdList: List<String>,
    val purchaseToken: String,
    val orderId: String,
    val isAutoRenewing: Boolean,
    val isTrial: Boolean,
    val purchaseTime: Long,
    val original: Any
) {
    /**
     * Throws on an empty id list.
     */
    fun getFirstProductId() = productIdList.first()
}
