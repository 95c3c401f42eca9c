/*
 * Value type pairing an additional-consent string with its ad tech providers; toString labels the
 * type AdditionalConsentModeData.
 */
package app.consent3

import com.usercentrics.sdk.AdTechProvider

data class AdditionalConsentMode(
    val acString: String,
    val adTechProviders: List<AdTechProvider>,
) {
    override fun toString(): String {
        return "AdditionalConsentModeData(acString=$acString, adTechProviders=$adTechProviders)"
    }
}
