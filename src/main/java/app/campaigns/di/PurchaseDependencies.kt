package app.campaigns.di

import app.billing2.BillingManager
import app.shop.purchase.PurchaseFlow
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor

/** What a subscription campaign needs to start a purchase: billing, campaign tracking and the purchase flow. */
class PurchaseDependencies(
    val billingManager: BillingManager,
    val trackCampaignsInteractor: TrackCampaignsInteractor,
    val purchaseFlow: PurchaseFlow,
)
