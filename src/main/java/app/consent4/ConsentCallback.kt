/*
 * Forwards a consent decision to Adjust, sending measurement consent at once and third-party
 * sharing with Google DMA options from the consent helper's change callback.
 */
package app.consent4

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing

class ConsentCallback(private val host: EventTracker) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        Adjust.trackMeasurementConsent(granted)
        host.consentHelper.fireOnConsentChange {
            Adjust.trackThirdPartySharing(
                AdjustThirdPartySharing(granted).apply {
                    // The eea value comes from the callback argument, while the other two follow
                    // granted; granted true with it false sends eea 0 and the others 1.
                    addGranularOption("google_dma", "eea", if (it) "1" else "0")
                    addGranularOption("google_dma", "ad_user_data", if (granted) "1" else "0")
                    addGranularOption(
                        "google_dma",
                        "ad_personalization",
                        if (granted) "1" else "0"
                    )
                }
            )
        }
    }
}
