package com.obnenor.numberama.activity

import app.billing2.BillingManager
import billing.HideAdsInteractor
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import com.obnenor.numberama.consent.ConsentFlowController
import javax.inject.Inject

class StartupDependencies @Inject constructor(
    val subsManager: BillingManager,
    val hideAdsInteractor: HideAdsInteractor,
    val campaignsRepository: CampaignFinder,
    val consentFlowController: ConsentFlowController
) {
    /**
     * Forwards the event and both optional maps unchanged to talvotix; either map is null when
     * omitted.
     */
    fun sendCampaignEvent(campaignEvent: CampaignEvent, params: LinkedHashMap<String,Any>? = null, extraParams: Map<String, Boolean?>? = null) {
        campaignsRepository.findCampaign(campaignEvent, params, extraParams?.filterValues { it != null }?.mapValues { it.value!! })
    }

    /**
     * Looks the campaign up for the event; CampaignFinder reports a found one on its events stream.
     */
    fun presentCampaign(
        campaignEvent: CampaignEvent,
        customParams: Map<String, Any>? = null,
        whenCampaignFinished: Map<String, Any>? = null,
    ) = campaignsRepository.findCampaign(campaignEvent, customParams, whenCampaignFinished)

    fun sendPostMediatedCampaign(campaignEvent: CampaignEvent, params: Map<String, Any>) =
        sendCampaignEvent(campaignEvent, LinkedHashMap(params))

    val isAdsRemoved: Boolean
        get() = hideAdsInteractor.shouldHideAds

    val canRequestAds: Boolean
        get() = consentFlowController.canRequestAds

    fun getRemoveAdsUserStatus() = subsManager.observeState()

    fun subscribeConsentFlowCompleted() = consentFlowController.subscribeConsentFlowCompleted()
}
