/*
 * Holds currency rate data keyed case-insensitively and turns a JSON object of string pairs into a
 * map. If parsing fails or yields null, parseRates returns an empty map, and the failure is logged
 * only when SDK logging is enabled.
 */
package com.talvotix.sdk.currency

import android.content.Context
import android.util.Log
import app.currency.rates.RatesStorage
import com.google.gson.reflect.TypeToken
import com.talvotix.sdk.core.GeneralStorage
import okhttp3.OkHttpClient
import sdk.data.JsonUtils
import sdk.data.TalvotixLog
import java.util.TreeMap

class CurrencyRatesController(
    private val context: Context,
    private val httpClient: OkHttpClient,
    private val prefs: GeneralStorage,
    private val enabled: Boolean,
    private val baseUrl: String?
) {

    /**
     * CASE_INSENSITIVE_ORDER makes "usd" and "USD" the same key.
     */
    private val rates = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    private val rateCache = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    /**
     * Built on first use, so no rates storage is opened until something reads it.
     */
    private val storage by lazy { RatesStorage(context, "rates", "currency_rates") }

    fun parseRates(json: String): Map<String, String> {
        var result: Map<String, String> = emptyMap()
        try {
            val map: Map<String, String>? =
                JsonUtils.fromJsonType<Map<String, String>>(json, object : TypeToken<Map<String, String>>() {}.type)
            if (map != null) {
                result = map
            }
        } catch (e: Exception) {
            if (TalvotixLog.isEnabled) {
                Log.e("[Talvotix]", "Can't parse currency rates: $json", e)
            }
        }
        return result
    }

}
