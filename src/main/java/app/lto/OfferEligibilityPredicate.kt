/*
 * Builds a predicate that tells, for one product id, whether an offer has hit a purchase limit. An
 * offer whose campaign does not list the product id never matches. Otherwise any one of three
 * checks is enough: the campaign's stored reward count reaching stopRewardAfterWatchingCount,
 * isRewardGrantAllowed refusing against the campaign counters, or the matching nested campaign's
 * activations reaching rewardOverAfterWatchLimit.
 */
package app.lto

import app.campaign2.isRewardGrantAllowed
import app.counters.CampaignEventType
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.LtoInfo

internal fun OfferEligibilityPredicate(offerManager: LtoOfferManager, productId: String): (LtoInfo) -> Boolean {
    return { offer: LtoInfo ->
        val nestedCampaignFound = offer.campaign?.let { campaign ->
            offerManager.collectProductIds(campaign).any { it == productId }
        } ?: false
        if (!nestedCampaignFound) {
            false
        } else {
            // Only a Campaign carries nested campaigns, so other campaign types leave this null
            // and the nested check false.
            val nestedCampaign = (offer.campaign as? Campaign)?.nestedCampaigns?.firstOrNull {
                it.productId == productId
            }

            // A zero or absent limit never counts as reached, while a limit of 2 with 2
            // activations gives true.
            val nestedCampaignPurchaseLimitFulfilled = nestedCampaign?.rewardOverAfterWatchLimit?.toInt()?.let {
                it > 0 && offerManager.ltoCampaignsTracker.nestedCounters.count(
                    CampaignEventType.ACTIVATION,
                    nestedCampaign.name
                ) >= it
            } == true

            val purchaseWithinOfferAllowed = offer.campaign?.let { campaign ->
                val maxAllowedPurchases =
                    campaign.ltoContext?.stopRewardAfterWatchingCount?.toInt() ?: 0

                val selectedPurchaseCount = offerManager.rewardPrefs.sharedPreferences.getInt(
                    OfferPrefs.CounterKeys.rewardKey(campaign.offerName),
                    0
                )

                maxAllowedPurchases > 0 && (selectedPurchaseCount >= maxAllowedPurchases)
            } == true

            val ltoPurchaseLimitReachedForThisProduct = offer.campaign?.let { campaign ->
                !isRewardGrantAllowed(campaign, offerManager.ltoCampaignsTracker.campaignCounters)
            } == true

            purchaseWithinOfferAllowed || ltoPurchaseLimitReachedForThisProduct || nestedCampaignPurchaseLimitFulfilled
        }
    }
}
