/*
 * Filters the nested campaigns of the tracker's impressions again. When the result differs, it
 * writes the new impression into both tracker maps, by type and by name, and emits the campaign on
 * updates. A foreground check covers every stored impression, while a product-used event covers
 * only the campaign that owns the product. That event can also complete LTO deals.
 */
package app.campaign2

import android.content.Context
import android.util.Log
import app.lto.LtoManager
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.ILtoCampaign
import io.reactivex.rxjava3.subjects.PublishSubject
import sdk.data.TalvotixLog

internal class CampaignUpdateHandler(
    val context: Context,
    val campaignsTracker: CampaignImpressionTracker,
    val ltoCampaignManager: LtoManager
) {
    /**
     * Hot subject: only observers that are subscribed when onNext runs get the campaign, and
     * nothing is replayed to later subscribers.
     */
    val updates: PublishSubject<Campaign> = PublishSubject.create()

    val shownCampaigns = mutableSetOf<Campaign>()

    /**
     * Back in the foreground, each kept impression's nested campaigns are filtered again (limits
     * may have reset or products been bought meanwhile); a change is stored and emitted.
     */
    fun checkActiveCampaignsUpdated() {
        // toList() takes a copy of the values, because the loop writes back into impressionsByType
        // while it iterates.
        for (impression in campaignsTracker.impressionsByType.values.toList()) {
            val nested = filterNestedCampaigns(impression.campaign, context, campaignsTracker.nestedCampaignEventCounters, campaignsTracker.purchasedProducts)
            val updatedCampaign = impression.campaign.copyCampaign(nested)
            // Lists are compared with equals, so an equal result leaves both maps untouched and
            // emits nothing.
            if (updatedCampaign.nestedCampaigns != impression.campaign.nestedCampaigns) {
                val updatedImpression = impression.copy(campaign = updatedCampaign)
                campaignsTracker.impressionsByType[updatedCampaign.type] = updatedImpression
                campaignsTracker.impressionsByName[updatedCampaign.name] = updatedImpression
                updates.onNext(updatedCampaign)
            }
        }
    }

    fun onProductUsed2(productId: String) {
        val msg = "CampaignUpdateHandler: onProductUsed() productId=$productId"
        if (TalvotixLog.enabled) {
            Log.d("[Talvotix]", msg)
        }
        // If the product has no campaign type, or that type has no current impression, the call
        // returns with no effect.
        val campaignType = campaignsTracker.getCampaignTypeByProduct(productId) ?: return
        val sessionCampaign = campaignsTracker.getImpression(campaignType)?.campaign
        if (sessionCampaign == null) {
            return
        }
        val oldImpression = campaignsTracker.getImpression(campaignType)
        if (oldImpression == null) {
            return
        }
        val purchasedProducts = campaignsTracker.purchasedProducts
        val nestedCounters = campaignsTracker.nestedCampaignEventCounters
        val nestedCampaigns = filterNestedCampaigns(sessionCampaign, context, nestedCounters, purchasedProducts)
        // An LTO campaign with nothing left to offer completes its running deal
        if (sessionCampaign is ILtoCampaign && nestedCampaigns.isEmpty()) {
            val offerName = sessionCampaign.offerName
            // Matches running LTO entries whose campaign has the same offer name as this campaign.
            val predicate = object : Function1<LtoInfo, Boolean> {
                override fun invoke(p1: LtoInfo): Boolean {
                    return p1.campaign?.offerName == offerName
                }
            }
            ltoCampaignManager.completeWhere(predicate)
        }
        // The LTO completion above runs before this comparison, so it happens even when the nested
        // list turns out unchanged and no update is emitted.
        val updatedCampaign = sessionCampaign.copyCampaign(nestedCampaigns)
        val oldCampaign = oldImpression.campaign
        if (updatedCampaign.nestedCampaigns != oldCampaign.nestedCampaigns) {
            val updatedImpression = oldImpression.copy(campaign = updatedCampaign)
            // Both maps get the same impression object, keyed by the updated campaign's type and
            // name.
            campaignsTracker.impressionsByType.put(updatedImpression.campaign.type, updatedImpression)
            campaignsTracker.impressionsByName.put(updatedImpression.campaign.name, updatedImpression)
            if (TalvotixLog.enabled) {
                Log.d("[Talvotix]", "CampaignUpdateHandler: update event")
            }
            val updateMsg = updatedCampaign
            updates.onNext(updateMsg)
        }
    }
}
