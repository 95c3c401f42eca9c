/*
 * Groups the billing, booster, analytics, campaign, shop and app-info dependencies into one
 * injectable holder, so a consumer receives them all through a single injected parameter.
 */
package app.booster

import app.campaign.CampaignFinder
import app.consent4.EventTracker
import app.factories.BoosterManager
import app.shop2.ShopRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import javax.inject.Inject

class BoosterComponents @Inject constructor(
    val billingManager: BillingManager,
    val boosterManager: BoosterManager,
    val analytics: EventTracker,
    val campaignsRepository: CampaignFinder,
    val shopRepository: ShopRepository,
    val appInfoRepository: AppInfoRepository,
)
