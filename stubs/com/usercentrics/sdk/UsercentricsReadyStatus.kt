// Stand-in for the Usercentrics consent SDK (not available here): the status the SDK reports when ready.
package com.usercentrics.sdk

data class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UsercentricsServiceConsent>,
    val geolocationRuleset: GeolocationRuleset?,
)

data class GeolocationRuleset(val activeSettingsId: String, val bannerRequiredAtLocation: Boolean)
