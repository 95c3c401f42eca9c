/*
 * Writes each purchased product's token from the history records into the storage preferences,
 * then saves the current time in the same single apply; a null record list writes only the time.
 */
package app.billing.history

import com.android.billingclient.api.PurchaseHistoryRecord

internal class UpdateHistory(
    private val storage: HistoryStorage,
    private val records: List<PurchaseHistoryRecord>?
) {
    operator fun invoke() {
        storage.prefs.value.also { sp ->
            val editor = sp.edit()

            records?.forEach { record ->
                record.products.forEach { sku ->
                    val token = storage.tokenFor(sku)
                    /**
                     * A stored token is kept, so only missing ones get filled.
                     */
                    if (token.isNullOrEmpty()) {
                        editor.putString(sku, record.purchaseToken)
                    }
                }
            }

            editor.putLong("k1", System.currentTimeMillis()).apply()
        }
    }
}
