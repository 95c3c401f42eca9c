/*
 * Receives Adjust attribution updates and compares the network, campaign and ad group with the
 * copies kept in the logger's preferences. Only when they differ are the new values saved, handed
 * to the campaigns loader, and the context reloaded.
 */
package app.consent4

import androidx.core.content.edit
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.talvotix.sdk.model.config.MediaSource

class AttributionListener(private val owner: EventTracker): OnAttributionChangedListener {
    override fun onAttributionChanged(attribution: AdjustAttribution) {
        val source = MediaSource(
            attribution.network,
            attribution.campaign,
            attribution.adgroup
        )
        val controller = owner.analyticsLogger
        val storedPrefs = controller.getStorage().prefs
        // Keys that were never written read back as null, so the stored source is built from nulls
        // before the first save.
        val storedSource = MediaSource(
            storedPrefs.getString("source_network_name", null),
            storedPrefs.getString("source_campaign_name", null),
            storedPrefs.getString("source_ad_group", null)
        )
        // Persist the new attribution source and reload campaigns only when it changed.
        if (storedSource != source) {
            val prefs = controller.getStorage().prefs
            // Each edit block is applied on its own, so the three keys are written as three
            // separate edits.
            prefs.edit { putString("source_network_name", source.network) }
            prefs.edit { putString("source_campaign_name", source.campaign) }
            prefs.edit { putString("source_ad_group", source.adGroup) }
            controller.campaignsLoader.mediaSource = source
            controller.loadContext()
        }
    }
}
