/*
 * Reads a bundled asset whose path is the controller's baseUrl and parses it into currency rates.
 * When the asset text is null, it returns an empty map.
 */
package app.currency.rates

import com.talvotix.sdk.currency.CurrencyRatesController
import talvotix.internal.readAssetText
import java.util.concurrent.Callable

internal class AssetRatesLoader(private val controller: CurrencyRatesController) : Callable<Map<String, Double?>> {

    override fun call(): Map<String, Double?> {
        val assets = controller.context.assets
        val assetText = assets.readAssetText(controller.baseUrl)

        var rates: Map<String, Double?>

        if (assetText != null) {
            rates = CurrencyRatesController.parseRates(assetText)
        } else {
            rates = emptyMap()
        }

        return rates
    }

}
