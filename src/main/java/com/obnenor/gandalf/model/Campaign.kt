/*
 * Root of the campaign hierarchy: every campaign holds a CampaignInfo and a CampaignType, and
 * createFromModel turns a parsed CampaignModel into a subclass by dispatching on its type to a
 * matching factory function. Because the class is sealed, its subclasses are confined to this
 * module and package. The name is read through info, and subclasses may override childCampaigns.
 */
package com.obnenor.gandalf.model

import extensions.createBannerCampaign
import extensions.createCampaignInfo
import extensions.createCrossPromoCampaign
import extensions.createExternalCampaign
import extensions.createInAppCampaign
import extensions.createInterstitialCampaign
import extensions.createLtoCrossPromoCampaign
import extensions.createLtoExternalCampaign
import extensions.createLtoInAppCampaign
import extensions.createLtoSubscriptionCampaign
import extensions.createMultiSubscriptionCampaign
import extensions.createNotificationCampaign
import extensions.createRateReviewCampaign
import extensions.createRewardedVideoCampaign
import extensions.createSubscriptionCampaign

sealed class Campaign constructor(override val info: CampaignInfo, val type: CampaignType) : ICampaign {

    val name: String
        get() = info.name

    /**
     * Null unless a subclass overrides it; BaseInAppCampaign derives it from its nested campaigns.
     */
    internal open val childCampaigns: List<ChildCampaign>? = null

    companion object {
        fun createFromModel(model: CampaignModel): Campaign {
            // The when covers every CampaignType plus null with no else branch, so adding an enum
            // constant fails to compile until a branch is added here.
            return when (model.type) {
                CampaignType.RATE_REVIEW -> createRateReviewCampaign(model)
                CampaignType.NOTIFICATION -> createNotificationCampaign(model)
                CampaignType.SUBSCRIPTION -> createSubscriptionCampaign(model)
                CampaignType.MULTI_SUBSCRIPTION -> createMultiSubscriptionCampaign(model)
                CampaignType.INTERSTITIAL -> createInterstitialCampaign(model)
                CampaignType.BANNER -> createBannerCampaign(model)
                CampaignType.REWARDED_VIDEO -> createRewardedVideoCampaign(model)
                CampaignType.CROSS_PROMO -> createCrossPromoCampaign(model)
                CampaignType.EXTERNAL -> createExternalCampaign(model)
                CampaignType.INAPP -> createInAppCampaign(model)
                CampaignType.LTO_INAPP -> createLtoInAppCampaign(model)
                CampaignType.LTO_SUBSCRIPTION -> createLtoSubscriptionCampaign(model)
                CampaignType.LTO_EXTERNAL -> createLtoExternalCampaign(model)
                CampaignType.LTO_CROSS_PROMO -> createLtoCrossPromoCampaign(model)
                // A null type, as when campaign_type is absent, still yields a campaign typed
                // UNSUPPORTED rather than an exception.
                CampaignType.UNSUPPORTED, null -> UnsupportedCampaign(CampaignType.UNSUPPORTED, createCampaignInfo(model))
            }
        }
    }

}
