/*
 * Collects billing, booster, analytics, campaign, app info and shop dependencies for the booster
 * swap logic, and fixes the cooldown length at construction.
 */
package app.shop.booster

import app.consent4.EventTracker
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.campaign.CampaignFinder
import app.campaign.CampaignEvent
import app.factories.BoosterManager
import remoteconfig.FeaturesRepository
import app.shop2.ShopRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BoosterSwapCooldown @Inject constructor(
    val billingManager: BillingManager,
    val boosterManager: BoosterManager,
    val analytics: EventTracker,
    featuresRepository: FeaturesRepository,
    val campaignsRepository: CampaignFinder,
    val appInfoRepository: AppInfoRepository,
    val shopRepository: ShopRepository,
) {
    /**
     * The cooldown is read once, when the object is constructed; a remote value of 30 seconds
     * becomes 30000 ms.
     */
    val cooldownMillis = TimeUnit.SECONDS.toMillis(featuresRepository.boosterCooldownSec)

    /** Sends the swap tool's campaign events (a tap with no swaps left asks for the swap offer). */
    val campaignDispatcher = CampaignDispatcher(campaignsRepository)
}

/**
 * Forwards each event unchanged to the campaign finder.
 */
class CampaignDispatcher(private val campaigns: CampaignFinder) {
    fun dispatch(event: CampaignEvent) {
        campaigns.sendEvent(event)
    }
}
