package app.campaign2

import android.content.Context
import android.util.Log
import app.lto.LtoManager
import app.lto.RunningDeal
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.ILtoCampaign
import io.reactivex.rxjava3.subjects.PublishSubject

class CampaignUpdateHandler(
    val context: Context,
    val campaignsTracker: CampaignsTracker,
    val ltoCampaignManager: LtoManager
) {
    /**
     * Emits each campaign whose nested campaigns changed after a product use.
     */
    val updates: PublishSubject<Campaign> = PublishSubject.create()

    val shownCampaigns = mutableSetOf<Campaign>()

    /**
     * Recomputes nested campaigns for the session campaign tied to a product; returns early if the
     * product has no campaign type, session campaign or impression.
     */
    fun onProductUsed2(productId: String) {
        val msg = "CampaignUpdateHandler: onProductUsed() productId=$productId"
        if (g8.c.a) {
            Log.d("[Talvotix]", msg)
        }
        val campaignType = campaignsTracker.getCampaignTypeByProduct(productId) ?: return
        val sessionCampaign = campaignsTracker.sessionCampaigns[campaignType] as Campaign?
        if (sessionCampaign == null) {
            return
        }
        val oldImpression = campaignsTracker.getImpression(campaignType)
        if (oldImpression == null) {
            return
        }
        val purchasedProducts = campaignsTracker.getPurchasedProducts()
        val nestedCounters = campaignsTracker.nestedCounters
        val nestedCampaigns = sessionCampaign.filterNestedCampaigns(context, nestedCounters, purchasedProducts)
        // An LTO campaign with nothing left to offer completes its running deal
        if (sessionCampaign is ILtoCampaign && nestedCampaigns.isEmpty()) {
            val offerName = sessionCampaign.offerName
            // Matches running deals by offer name, so every deal sharing it is completed.
            val predicate = object : Function1<RunningDeal, Boolean> {
                override fun invoke(p1: RunningDeal): Boolean {
                    return p1.offerName == offerName
                }
            }
            ltoCampaignManager.completeWhere(predicate)
        }
        val updatedCampaign = sessionCampaign.copyCampaign(nestedCampaigns)
        val oldCampaign = oldImpression.campaign
        // Only a change in nested campaigns rewrites the impression in both maps, keyed by type
        // and name, and emits an update.
        if (updatedCampaign.nestedCampaigns != oldCampaign.nestedCampaigns) {
            val updatedImpression = oldImpression.copy(campaign = updatedCampaign)
            campaignsTracker.impressionsByType.put(updatedImpression.campaign.type, updatedImpression)
            campaignsTracker.impressionsByName.put(updatedImpression.campaign.name, updatedImpression)
            if (g8.c.a) {
                Log.d("[Talvotix]", "CampaignUpdateHandler: update event")
            }
            val updateMsg = updatedCampaign
            updates.onNext(updateMsg)
        }
    }
}
