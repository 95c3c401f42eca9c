/*
 * Holds one purchase as a Gson-serialized object, with JSON keys taken from the SerializedName
 * annotations. Equality is by value over all four fields.
 */
package app.purchase

import com.google.gson.annotations.SerializedName

class PurchaseRecord(
    productId: String,
    transactionId: String,
    purchaseToken: String,
    isSubscription: Boolean,
) {
    @field:SerializedName("object_id")
    val productId: String = productId

    @field:SerializedName("is_subscription")
    private val isSubscription: Boolean = isSubscription

    @field:SerializedName("transaction_id")
    private val transactionId: String = transactionId

    @field:SerializedName("purchase_token")
    private val purchaseToken: String = purchaseToken

    /**
     * Value equality matters because the manager finds records with contains and remove. This lets
     * a copy loaded from the file match the record it was saved from.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseRecord) return false
        if (productId != other.productId) return false
        if (isSubscription != other.isSubscription) return false
        if (transactionId != other.transactionId) return false
        if (purchaseToken != other.purchaseToken) return false
        return true
    }

    /**
     * Combines the same four fields as equals, using multiplier 31, so equal records always get
     * equal hashes. For isSubscription it adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = result * 31 + (if (isSubscription) 1 else 0)
        result = result * 31 + transactionId.hashCode()
        result = result * 31 + purchaseToken.hashCode()
        return result
    }

    override fun toString(): String =
        "PurchaseRecord(productId=$productId, isSubscription=$isSubscription, " +
            "transactionId=$transactionId, purchaseToken=$purchaseToken)"
}
