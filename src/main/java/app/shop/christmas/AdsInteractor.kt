package app.shop.christmas

import app.billing2.BillingManager
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import app.store.AppInfoRepository
import com.obnenor.numberama.consent.ConsentFlowController
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The game's view of ads: whether they are on (no premium, not hidden by config), whether consent
 * lets them be requested, and the campaign events that may show one (interstitials are campaigns,
 * so they go to the campaign finder).
 */
@Singleton
class AdsInteractor @Inject constructor(
    private val billingManager: BillingManager,
    private val appInfoRepository: AppInfoRepository,
    private val campaignFinder: CampaignFinder,
    private val consentFlowController: ConsentFlowController,
) {

    /** The user's ads state: ads accepted unless premium removes them. */
    class RemoveAdsStatus(val acceptadvertizer: Boolean)

    val isAdsRemoved: Boolean
        get() = billingManager.isAdFree() || appInfoRepository.shouldHideAdsPref().get()

    val canRequestAds: Boolean
        get() = consentFlowController.canRequestAds

    @get:JvmName("adsEnabled")
    val isAdsEnabled: Boolean
        get() = !isAdsRemoved

    fun isAdsEnabled(): Boolean = isAdsEnabled

    fun isNeedToShowAds(): Boolean = isAdsEnabled && canRequestAds

    /** In-app offers that remove ads are available only while ads are on. */
    fun isAvailable(): Boolean = isAdsEnabled

    fun getRemoveAdsUserStatus(): Observable<RemoveAdsStatus> =
        billingManager.observeState().map { RemoveAdsStatus(!it.isAdFree) }

    fun subscribeConsentFlowCompleted(): Observable<Boolean> =
        consentFlowController.subscribeConsentFlowCompleted().map { true }

    fun onCampaignEvent(event: CampaignEvent, params: Map<String, Any>? = null) {
        campaignFinder.trackEvent(event, params)
    }

    fun logEvent(event: CampaignEvent, params: Map<String, Any>? = null) = onCampaignEvent(event, params)

    fun logCampaignEvent(event: CampaignEvent, params: Map<String, Any>? = null) = onCampaignEvent(event, params)

    fun triggerCampaign(trigger: CampaignEvent) = onCampaignEvent(trigger)

    /** An interstitial campaign may run only while ads are on and consent allows requests. */
    fun showInterstitial(placement: CampaignEvent, params: Map<String, Any>? = null) {
        if (isNeedToShowAds()) onCampaignEvent(placement, params)
    }

    fun showAdsIfMatching(campaignEventCode: CampaignEvent) = showInterstitial(campaignEventCode)

    fun showAd(event: CampaignEvent) = showInterstitial(event)
}
