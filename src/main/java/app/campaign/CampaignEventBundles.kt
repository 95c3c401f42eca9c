/*
 * Stores a CampaignEvent in a Bundle as its ordinal under the key "AppCampaignEvent", with -1 for
 * null. The object's four functions and putCampaignEvent all route to the same two extensions.
 */
package app.campaign

import android.os.Bundle

fun Bundle.getCampaignEvent(): CampaignEvent? {
    // getOrNull turns -1, a missing key or an ordinal beyond the enum into null, while a stored 2
    // returns values()[2].
    return CampaignEvent.values().getOrNull(this.getInt("AppCampaignEvent", -1))
}

fun Bundle.setCampaignEvent(event: CampaignEvent?) {
    this.putInt("AppCampaignEvent", event?.ordinal ?: -1)
}

fun Bundle.putCampaignEvent(event: CampaignEvent?) = setCampaignEvent(event)

object CampaignEventBundles {
    fun getCampaignEvent(bundle: Bundle): CampaignEvent? = bundle.getCampaignEvent()
    fun setCampaignEvent(bundle: Bundle, event: CampaignEvent?) = bundle.setCampaignEvent(event)
    fun read(bundle: Bundle): CampaignEvent? = bundle.getCampaignEvent()
    fun write(bundle: Bundle, event: CampaignEvent?) = bundle.setCampaignEvent(event)
}
