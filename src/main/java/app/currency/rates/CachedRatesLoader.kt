/*
 * Loads previously saved currency rates from the controller's file storage and decodes them as a
 * JSON map. It returns an empty map when the stored text is null or empty, fails to parse, or
 * decodes to null.
 */
package app.currency.rates

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.talvotix.sdk.currency.CurrencyRatesController
import sdk.data.JsonUtils2
import common.SdkLog
import java.util.concurrent.Callable

internal class CachedRatesLoader(private val controller: CurrencyRatesController) : Callable<Map<String, Double?>> {

    override fun call(): Map<String, Double?> {
        val storage = controller.lazyStorage.value
        val storageText = storage.readText()

        var rates: Map<String, Double?> = emptyMap()

        // JSON decoding errors are caught and logged only when SDK logging is on, so callers get
        // an empty map instead of an exception.
        try {
            if (!storageText.isNullOrEmpty()) {
                val nullableRates = JsonUtils2.fromJsonType<Map<String, Double?>?>(
                    storageText,
                    object : TypeToken<Map<String, Double?>>() {}.type,
                )
                if (nullableRates != null) {
                    rates = nullableRates
                }
            }
        } catch (e: Exception) {
            if (SdkLog.enabled) {
                Log.e("[Talvotix]", "Can't parse currency rates: $storageText", e)
            }
        }

        return rates
    }

}
