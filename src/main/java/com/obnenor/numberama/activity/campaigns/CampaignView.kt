/*
 * Contract for the component that presents campaigns and reports their outcomes to the screens. It
 * combines three listener roles with SingleLiveEvent fields that the UI observes for
 * rate-and-review prompts, feedback errors, pause-screen promo data, purchase errors and granted
 * products. Its methods cover presenting a campaign for an event, rate-and-review and contact-us
 * actions, starting a subscription purchase, and the results of popups, logins, refills, in-app
 * choices and rewarded tools.
 */
package com.obnenor.numberama.activity.campaigns

import androidx.appcompat.app.AppCompatActivity

import app.campaign.CampaignEvent
import com.obnenor.numberama.activity.LoginBonusGiver
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.settings.ContactUsTarget
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignType
import subscriptions.SubsScreenSource
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.shop.ShopReward

interface CampaignView
    : CampaignLifecycleListener,
        RateAndReviewListener,
        LoginBonusGiver {
    val showRateAndReview: SingleLiveEvent<Unit>
    val showNativeRateAndReview: SingleLiveEvent<Unit>
    val feedbackErrorEvent: SingleLiveEvent<Unit>

    // The pause screen's promo sections and purchase results.
    val inAppPromoSectionData: SingleLiveEvent<com.obnenor.numberama.game.dialogs.pause.PromoData>
    val rewardPromoSectionData: SingleLiveEvent<com.obnenor.numberama.game.dialogs.pause.PromoData>
    val showPurchaseErrorDialog: SingleLiveEvent<app.billing.PurchaseErrorState>
    val productGranted: SingleLiveEvent<app.shop.ShopReward>
    val bannerPromoLinkData: SingleLiveEvent<com.obnenor.numberama.game.dialogs.pause.PromoData>

    // customParams and whenCampaignFinished default to null, so callers may pass only the event;
    // the call returns a Campaign or null.
    fun presentCampaign(
        campaignEvent: CampaignEvent,
        customParams: Map<String, String>? = null,
        whenCampaignFinished: Map<String, Any?>? = null,
    ): Campaign?

    fun onRateAndReviewClicked()

    fun trackRateAndReviewResult(
        result: RateAction,
        reason: RateStar?,
    )

    fun onContactUsClicked(target: ContactUsTarget)

    // Takes the hosting activity, the product id, the screen source, the campaign type and an
    // action to run for a purchase retry; event may be null.
    fun activationSubscriptionCampaign(
        currentActivity: AppCompatActivity,
        name: String,
        productId: String,
        source: SubsScreenSource,
        event: CampaignEvent?,
        type: CampaignType,
        purchaseRetryAction: () -> Unit,
    )

    // The main screen's popup results (MainActivity hands each dialog callback on to these).

    /** A campaign popup closed; reward is the rewarded product that came with it, if any. */
    fun handlePromoCreativeClosed(
        activity: AppCompatActivity,
        event: CampaignEvent?,
        campaignName: String,
        reward: ShopProductRewarded?,
    )

    fun onFreeBonusGranted(reward: ShopReward)

    fun onSimpleRefillButtonClicked(activity: AppCompatActivity, product: ShopProductInApp, event: CampaignEvent?, type: CampaignType)

    fun onChooseInAppCompleted(activity: AppCompatActivity, product: ShopProductInApp, event: CampaignEvent?, type: CampaignType)

    // The three flags tell whether the login was clicked before auth, whether a new account was
    // created, and whether it came from a click.
    fun onLoggedIn(clickedBeforeAuth: Boolean, isNewAccountCreated: Boolean, isClicked: Boolean)

    fun onLoginDialogClosed(event: CampaignEvent, campaignName: String)

    fun onLoggedInClicked(type: CampaignType)

    fun onRewardedToolsGranted(reward: ShopReward, event: CampaignEvent?)

    fun onRewardedToolsClosed(reward: ShopReward)
}
