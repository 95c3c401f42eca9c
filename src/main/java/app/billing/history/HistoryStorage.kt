package app.billing.history

import android.content.Context
import android.content.SharedPreferences

/**
 * Purchase history: the purchase token last seen for each product id (k1 holds the time of the
 * last update). A product with a token was bought before, so its free trial is not offered again.
 */
internal class HistoryStorage(context: Context) {

    val prefs: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("billing_history", Context.MODE_PRIVATE)
    }

    fun tokenFor(productId: String): String? = prefs.value.getString(productId, null)

    fun find(productId: String): String? = tokenFor(productId)

    fun findHistory(productId: String): String? = tokenFor(productId)
}
