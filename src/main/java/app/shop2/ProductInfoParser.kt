/*
 * Turns a stored JSON string into a ProductInfo by reading the id, pf, pm and cur keys.
 */
package app.shop2

import com.obnenor.numberama.shop.repository.ProductInfo

import org.json.JSONObject

object ProductInfoParser {

    fun parse(productInfoString: String): ProductInfo? {
        // Empty input yields null so callers can substitute a bare ProductInfo, while malformed
        // non-empty text throws JSONException and missing keys become empty strings or 0.
        return if (productInfoString.isEmpty()) {
            null
        } else JSONObject(productInfoString).let { json ->
            ProductInfo(
                productId = json.optString("id"),
                priceFormatted = json.optString("pf"),
                priceMicros = json.optLong("pm"),
                currencyCode = json.optString("cur")
            )
        }
    }
}
