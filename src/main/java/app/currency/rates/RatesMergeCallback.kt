package app.currency.rates

import com.talvotix.sdk.currency.CurrencyRatesController

// Fills the controller's rates only if nothing has been loaded yet
internal class RatesMergeCallback(private val controller: CurrencyRatesController) : (Map<String, Double?>) -> Unit {

    override fun invoke(remoteRates: Map<String, Double?>) {
        if (remoteRates.isEmpty()) {
            return
        }
        // Empty input never clears rates, and non-empty rates are never overwritten: the first
        // non-empty map wins.
        if (controller.rates.isNotEmpty()) {
            return
        }
        controller.rates.putAll(remoteRates)
    }

}
