/*
 * Downloads currency rates with a conditional HTTP request, saves the fresh rates to file storage
 * and keeps the response ETag in shared preferences for the next request. A 304 response, a
 * missing body and any thrown error all yield an empty map, so a caller cannot tell them apart
 * from a download that parsed to no rates.
 */
package app.currency.rates

import android.util.Log
import androidx.core.content.edit
import com.talvotix.sdk.currency.CurrencyRatesController
import common.SdkLog
import okhttp3.Request
import java.util.concurrent.Callable

internal class RemoteRatesLoader(private val controller: CurrencyRatesController) : Callable<Map<String, Double?>> {

    override fun call(): Map<String, Double?> {
        var rates: Map<String, Double?> = emptyMap()

        val preferenceReader = controller.prefs

        try {
            // When no ETag is stored yet, the If-None-Match header is sent with an empty value.
            val etag = preferenceReader.sharedPreferences.getString(
                "remote_rates_etag",
                null,
            ) ?: ""

            val request = Request.Builder()
                .url("https://rates-cdn.example/media/remote-constant/currency-rates.json")
                .addHeader("If-None-Match", etag)
                .addHeader("Cache-Control", "no-store")
                .build()

            val call = controller.httpClient.newCall(request)
            val response = call.execute()

            // 304: the file has not changed since the stored ETag
            if (response.code == 304) {
                response.close()
                return emptyMap()
            } else {
                val body = response.body
                if (body != null) {
                    val responseText = body.byteStream().bufferedReader().use { reader ->
                        reader.readText()
                    }

                    val remoteRates = CurrencyRatesController.parseRates(responseText)
                    val storage = controller.lazyStorage.value

                    // The rates are written before the ETag is saved, so if the write throws, the
                    // old ETag stays and the next request is not answered with 304 for data that
                    // was never stored.
                    storage.writeObject(remoteRates)

                    val foundEtag = response.header("ETag")
                    preferenceReader.sharedPreferences.edit {
                        putString("remote_rates_etag", foundEtag)
                    }
                    rates = remoteRates
                }
            }
        } catch (e: Throwable) {
            if (SdkLog.enabled) {
                Log.e("[Talvotix]", "Error while download remote currency file.", e)
            }
        }

        return rates
    }

}
