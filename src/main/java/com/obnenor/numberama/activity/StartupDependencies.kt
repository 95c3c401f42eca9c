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
        campaignsRepository.talvotix(campaignEvent, params, extraParams)
    }
}
