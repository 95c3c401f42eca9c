package com.obnenor.numberama.activity.campaigns

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import app.campaigns.di.PurchaseDependencies
import app.consent4.EventTracker
import app.factories.BoosterManager
import app.factories.StartBoostersGranter
import app.functions2.GaladrielRepository
import app.inapp.CampaignProductsMapper
import app.inapp.InAppScreenController
import app.inapp.InAppScreenPresenter
import app.inapp.PlayableInAppPresenter
import app.inapp.ScreenState
import app.inapp.CampaignRewardSlot
import app.navigation.ScreenRouter
import app.popup.CampaignPresenter
import app.state.FullnessRepository
import app.support.ActiveRequestCounter
import app.support.LoadingState
import app.sync.StateSyncManager
import app.wordle.WordleStateRepository
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.billing.flow.LaunchPurchaseTask
import app.billing.flow.PurchaseFlowParams
import app.billing.tasks.BillingTasks
import billing.ProductType
import client.TalvotixClient
import com.obnenor.advertizer.Advertizer
import com.obnenor.numberama.activity.LaunchRouter
import com.obnenor.numberama.base.BaseDialogFragment
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.settings.ContactUsTarget
import com.obnenor.numberama.settings.SettingsDependencies
import com.obnenor.numberama.stats.StatsRepository
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.ICampaignWithCreative
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.internal.CustomCreative
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.talvotix.sdk.model.MixedCampaign
import com.talvotix.sdk.model.NotificationCampaign
import com.talvotix.sdk.model.PromoApp
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.PromoLink
import com.talvotix.sdk.model.RateReviewCampaign
import com.talvotix.sdk.model.internal.PlayableCreative
import app.shop.ShopProduct
import popup.PopupType
import navigation.Screen
import subscriptions.SubsScreenSource
import update.InAppUpdateManager
import waitprice.WaitingPriceHelper
import app.category.EventCategoryMapper
import app.inapp.AppEvent
import app.inapp.CampaignBannerType
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.shop.ShopReward
import app.util.ui.showDialogIfAbsent
import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRewardedDialogFragment
import com.obnenor.numberama.game.dialogs.pause.PromoData
import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.model.BonusCampaign
import com.talvotix.sdk.model.CampaignRewardedProduct
import com.talvotix.sdk.model.InterstitialCampaign
import com.talvotix.sdk.model.RewardedVideoCampaign
import com.talvotix.sdk.model.SubscriptionCampaign
import com.obnenor.numberama.free_bonus.FreeBonusDialog
import com.obnenor.numberama.shop.reward.free.ComeBackBonusDialogFragment
import com.obnenor.numberama.shop.reward.loading.RewardLoadingDialogFragment
import rewards.RewardBase

/**
 * The campaign side of the main, pause and settings screens (MainActivityViewModel delegates
 * CampaignView to it). presentCampaign asks the campaign engine for the campaign an app event
 * triggers; every found campaign, whoever asked, is published on CampaignFinder.events and shown
 * here by its kind (popups through the popup presenter). The splash and interstitial state comes from
 * interCampaignsVM, rewards from rewardedCampaignsVM and in-app offers from inappCampaignsVM.
 */
class CampaignHandler(
    val getCampaignsInteractor: CampaignsInteractor,
    val tracker: TrackCampaignsInteractor,
    val router: ScreenRouter,
    val interCampaignsVM: InterCampaignsVM,
    val rewardHandler: CampaignViewModel,
    val bonusHandler: InAppScreenController,
    val subscriptionInteractor: PurchaseDependencies,
    val analytics: EventTracker,
    val subsScreenSourceMapper: CampaignTracker,
    val appInfoRepository: AppInfoRepository,
    val talvotix: TalvotixClient,
    val galadrielRepository: GaladrielRepository,
    val campaignProductsMapper: CampaignProductsMapper,
    val billingManager: BillingManager,
    val waitingPriceHelper: WaitingPriceHelper,
    val userInteractor: StatsRepository,
    val boosterManager: BoosterManager,
    val appAnalytics: EventTracker,
    val navigationInteractor: LaunchRouter,
    val campaignPresenter: CampaignPresenter,
    val promoTracker: LoadingState,
    val appEventsRepository: AppEventsRepository,
    val inAppUpdateManager: InAppUpdateManager,
    val devSettingsRepository: FullnessRepository,
    val advertizer: Advertizer,
    val rateReview: ActiveRequestCounter,
    val campaignsRepository: CampaignFinder,
    val feedbackManager: SettingsDependencies,
    val syncManager: StateSyncManager,
    val wordleRepository: WordleStateRepository,
    val initialBoostersInteractor: StartBoostersGranter,
    val waitPriceHelper: WaitingPriceHelper
) : CampaignView,
    CampaignLifecycleListener by interCampaignsVM,
    RateAndReviewListener by rewardHandler {

    /** The activity campaigns are shown over; set by the screen while it is resumed. */
    var currentActivity: AppCompatActivity? = null
    var currentDialog: BaseDialogFragment? = null

    /**
     * A campaign found for any event is shown over the current activity by its kind: an in-app
     * campaign opens its screen (a screen creative names it by its key, its attributes give the
     * rest of the screen's state; a playable creative opens the playable offer), a subscription
     * its dialog, an interstitial or a rewarded video its ad, a bonus the free bonus dialog (the
     * welcome-back events their own), and promo, rate & review and notification campaigns their
     * popup (for the pause dialog's promo event, a rewarded video or a promoted link goes to the
     * dialog's promo section instead). The handler is the app's one instance, so this lasts as
     * long as the app.
     */
    init {
        campaignsRepository.events.observeOn(AndroidSchedulers.mainThread()).subscribe { found ->
            val activity = currentActivity ?: return@subscribe
            val event = found.event
            this.campaignName = found.campaign.name
            this.campaignEvent = event
            when (val campaign = found.campaign) {
                is InAppCampaign -> {
                    val state = campaignProductsMapper.parseCampaign(campaign.creative.attributes) ?: ScreenState()
                    (campaign.creative as? CustomCreative)?.let { state.screenId = it.screenId }
                    val items = campaignProductsMapper.mapProducts(campaign.products, state)
                    val creative = campaign.creative
                    // A playable creative is the playable offer: its multi-tile screen while the
                    // campaign's limited-time offer runs, else its dialog.
                    if (creative is PlayableCreative) PlayableInAppPresenter(
                        items, campaign, talvotix.getSpotsManager().activeOffers.any { it.campaignName == campaign.name },
                        bonusHandler, event, state, creative, activity, items.filterIsInstanceTo(ArrayList<ShopProductInApp>())
                    )(true)
                    else InAppScreenPresenter(
                        event, bonusHandler, state.screenType, state, activity, items.filterIsInstanceTo(ArrayList<ShopProductInApp>()),
                        screenRewarded(state, campaign), campaign, items, found.args
                    )(true)
                }
                is SubscriptionCampaign -> {
                    val state = campaignProductsMapper.parseCampaign(campaign.creative.attributes) ?: ScreenState()
                    val product = campaign.products.firstOrNull() ?: return@subscribe
                    SubscriptionDialogLauncher(
                        this, campaign, product.productId, CampaignEventMapper.mapEvent(event), screenRewarded(state, campaign), event
                    )(true)
                }
                is InterstitialCampaign -> interCampaignsVM.requestInterstitial(campaign, event)
                // The pause dialog's promo section offers the campaign's product for a video.
                is RewardedVideoCampaign if event == CampaignEvent.PAUSE_PROMO -> campaign.products.firstOrNull()?.let {
                    rewardHandler.rewardPromoSectionData.postValue(
                        PromoData.RewardedPromo(it.productId, campaignProductsMapper.mapRewardedProduct(it).reward, event, campaign.type)
                    )
                }
                is RewardedVideoCampaign -> {
                    val product = campaign.products.firstOrNull()
                    when (val reward = found.args?.get("ARG_VIDEO_REWARD")) {
                        // A reward with its own loading dialog: the dialog follows the video.
                        is RewardPayload -> {
                            activity.supportFragmentManager.showDialogIfAbsent(
                                RewardLoadingDialogFragment.TAG, RewardLoadingDialogFactory(event, campaign.type, reward)
                            )
                            rewardHandler.rewardedVideoManager.requestReward(reward, campaign.type, event.name, reward.label ?: "")
                        }
                        // The button's own screen follows the video and grants what it asked for.
                        is RewardBase -> rewardHandler.rewardedVideoManager.requestReward(
                            reward, campaign.type, event.name, product?.productId ?: campaign.name
                        )
                        // No reward asked for: the campaign's own product is offered for videos.
                        else -> if (product != null) {
                            activity.supportFragmentManager.showDialogIfAbsent(
                                ToolsRewardedDialogFragment.TAG,
                                ToolsRewardedDialogFactory(product.productId, campaignProductsMapper.mapRewardedProduct(product), event)
                            )
                        }
                    }
                }
                is BonusCampaign -> {
                    val bonus = campaign.nestedCampaigns.firstOrNull() ?: return@subscribe
                    val product = campaignProductsMapper.mapRewardedProduct(
                        CampaignRewardedProduct(bonus.productId, bonus.productContext, null, bonus.count ?: 0)
                    )
                    activity.supportFragmentManager.showDialogIfAbsent(
                        if (event in WELCOME_BACK_EVENTS) ComeBackBonusDialogFragment.TAG else FreeBonusDialog.TAG,
                        if (event in WELCOME_BACK_EVENTS) ComeBackBonusDialogFactory(event, bonus.productId, product.reward)
                        else FreeBonusDialogFactory(event, campaign.type, bonus.productId, product)
                    )
                }
                // The pause dialog's promo section shows a promoted link; its tap opens it there.
                is PromoCampaign if event == CampaignEvent.PAUSE_PROMO -> (campaign.destination as? PromoLink)?.let {
                    pauseDialogEvent.postValue(PromoData.LinkPromo(it.url, campaign.type, event, campaign.type))
                }
                is PromoCampaign -> showPopup(activity, campaign, PromoCampaignCallbacks(this, event, campaign)) {
                    PromoDestinationHandler(this, campaign).invoke(campaign.destination)
                }
                is RateReviewCampaign -> showPopup(activity, campaign, PromoCampaignCallback(this)) {
                    showRateAndReview.postValue(Unit)
                }
                is NotificationCampaign -> showPopup(activity, campaign, PromoCampaignCallback(this), null)
                else -> Unit
            }
        }
    }

    /** A screen's rewarded slot, named by its campaign; with no slot the product has no id, so closing offers no video. */
    private fun screenRewarded(state: ScreenState, campaign: Campaign) =
        state.screenRewarded?.let { CampaignProductsMapper.toRewardedItem(it, campaign.name) }
            ?: CampaignProductsMapper.toRewardedItem(CampaignRewardSlot())

    /** The campaign shown last and the event that triggered it. */
    var campaignName: String? = null
    var campaignEvent: CampaignEvent? = null

    override val showRateAndReview = SingleLiveEvent<Unit>()
    override val showNativeRateAndReview = SingleLiveEvent<Unit>()
    override val feedbackErrorEvent = SingleLiveEvent<Unit>()
    val rewardEvent = SingleLiveEvent<app.shop.ShopReward>()
    val pauseDialogEvent get() = bonusHandler.inAppPromoSectionData

    override val inAppPromoSectionData get() = bonusHandler.inAppPromoSectionData
    override val rewardPromoSectionData get() = rewardHandler.rewardPromoSectionData
    override val showPurchaseErrorDialog get() = bonusHandler.showPurchaseErrorDialog
    override val productGranted get() = rewardEvent
    override val bannerPromoLinkData get() = pauseDialogEvent

    override fun presentCampaign(
        campaignEvent: CampaignEvent,
        customParams: Map<String, String>?,
        whenCampaignFinished: Map<String, Any?>?,
    ): Campaign? {
        @Suppress("UNCHECKED_CAST")
        val campaign = campaignsRepository.findCampaign(
            campaignEvent,
            customParams,
            whenCampaignFinished?.filterValues { it != null } as Map<String, Any>?
        ) ?: return null
        this.campaignName = campaign.name
        this.campaignEvent = campaignEvent
        return campaign
    }

    private fun showPopup(
        activity: AppCompatActivity,
        campaign: ICampaignWithCreative,
        listener: app.popup.PopupCallback,
        click: (() -> Unit)?
    ) {
        campaignPresenter.showCreative(
            activity, campaign as Campaign, campaign.creative, campaignPresenter.delaySeconds, listener, click
        )
    }

    /** Counts the click and opens the promoted app's store page or the promoted link. */
    fun handlePromo(campaign: PromoCampaign) {
        tracker.trackClick(campaign.type)
        val url = when (val destination = campaign.destination) {
            is PromoApp -> destination.promoUrl
            is PromoLink -> destination.url
        }
        currentActivity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun presentMixedPlayable(
        campaign: MixedCampaign,
        creative: PlayableCreative,
        event: CampaignEvent,
        items: ArrayList<ShopProduct>,
    ) {
        this.campaignName = campaign.name
        this.campaignEvent = event
        tracker.trackImpression(campaign.type)
    }

    override fun onRateAndReviewClicked() {
        showNativeRateAndReview.postValue(Unit)
    }

    override fun trackRateAndReviewResult(result: RateAction, reason: RateStar?) {
        talvotix.trackCustomEvent("Rate Review Result", mapOfNotNull("result" to result.toString(), "reason" to reason?.toString()))
    }

    /** Opens a mail to support; with no mail app the screen shows its feedback error. */
    override fun onContactUsClicked(target: ContactUsTarget) {
        val activity = currentActivity ?: return
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, "${feedbackManager.app.packageName} $target")
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
        else feedbackErrorEvent.postValue(Unit)
    }

    private fun mapOfNotNull(vararg pairs: Pair<String, Any?>): Map<String, Any> =
        pairs.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()

    override fun activationSubscriptionCampaign(
        currentActivity: AppCompatActivity,
        name: String,
        productId: String,
        source: SubsScreenSource,
        event: CampaignEvent?,
        type: CampaignType,
        purchaseRetryAction: () -> Unit,
    ) {
        this.campaignName = name
        this.campaignEvent = event
        // The store purchase of the subscription, on the flow the in-apps take; a failure comes back as the purchase-error dialog.
        BillingTasks.execute(LaunchPurchaseTask(billingManager.settings.billingManager(), currentActivity, PurchaseFlowParams(productId, ProductType.Subscription), 0))
        tracker.trackProductClick(type, productId)
    }

    /**
     * What a login earns is the campaign engine's to give (no app event names a login); the screen
     * handed in (the leaderboard after a login from the menu) opens.
     */
    override fun giveBonusesForLogin(fromLogin: Boolean, dialogActivity: Screen?, popupType: PopupType, hideAll: Boolean) {
        dialogActivity?.let(router::navigateTo)
    }

    /**
     * Tracks PROMO_CLOSED for the popup. A rewarded product that came with it (the refill and
     * choose-in-app popups carry one) is offered next, as the watch-an-ad dialog.
     */
    override fun handlePromoCreativeClosed(
        activity: AppCompatActivity,
        event: CampaignEvent?,
        campaignName: String,
        reward: ShopProductRewarded?,
    ) {
        bonusHandler.sendPromoClosed(event, campaignName)
        val productId = reward?.id ?: return
        if (event != null) {
            activity.supportFragmentManager.showDialogIfAbsent(
                ToolsRewardedDialogFragment.TAG,
                ToolsRewardedDialogFactory(productId, reward, event)
            )
        }
    }

    /** The free bonus dialog only counts the watched videos: the reward is granted here and shown. */
    override fun onFreeBonusGranted(reward: ShopReward) {
        rewardHandler.grantRewardInteractor.applyReward(reward, CampaignBannerType.FREE_BONUS)
        bonusHandler.bonusGivenEvent.postValue(
            AppEvent(reward, CampaignBannerType.FREE_BONUS, campaignEvent = campaignEvent, campaignName = campaignName)
        )
    }

    override fun onSimpleRefillButtonClicked(activity: AppCompatActivity, product: ShopProductInApp, event: CampaignEvent?, type: CampaignType) =
        purchaseInApp(activity, product, event, type)

    override fun onChooseInAppCompleted(activity: AppCompatActivity, product: ShopProductInApp, event: CampaignEvent?, type: CampaignType) =
        purchaseInApp(activity, product, event, type)

    /**
     * Starts the store purchase of a popup's in-app. The product joins the controller's reward
     * slots first, so the purchase that comes back is rewarded and attributed to the campaign.
     */
    private fun purchaseInApp(activity: AppCompatActivity, product: ShopProductInApp, event: CampaignEvent?, type: CampaignType) {
        if (event != null) {
            bonusHandler.updateCampaign(campaignName ?: "", event, listOf(product), isPurchaseFlow = true)
        } else if (bonusHandler.rewardSlots.none { it.id == product.id }) {
            bonusHandler.rewardSlots.add(product)
        }
        bonusHandler.purchaseInappInteractor.launchPurchase(
            activity,
            product.id,
            "Promo",
            EventCategoryMapper.toCategory(event),
            product.reward,
            product.consumable,
            false
        )
        tracker.trackProductClick(type, product.id)
    }

    /** A login from a campaign popup: the campaigns client learns it, and the account's progress is synced. */
    override fun onLoggedIn(clickedBeforeAuth: Boolean, isNewAccountCreated: Boolean, isClicked: Boolean) {
        talvotix.setAuthorized(AuthorizationStatus.AUTHORIZED)
        syncManager.syncState()
    }

    override fun onLoginDialogClosed(event: CampaignEvent, campaignName: String) {
        bonusHandler.sendPromoClosed(event, campaignName)
    }

    override fun onLoggedInClicked(type: CampaignType) {
        tracker.trackClick(type)
    }

    /** The tools dialog has already filled the booster; the granted reward is published for the screens. */
    override fun onRewardedToolsGranted(reward: ShopReward, event: CampaignEvent?) {
        rewardEvent.postValue(reward)
    }

    override fun onRewardedToolsClosed(reward: ShopReward) {
        bonusHandler.sendPromoClosed(campaignEvent, campaignName ?: "")
    }

    companion object {
        private val WELCOME_BACK_EVENTS = setOf(CampaignEvent.WELCOME_BACK_BONUS, CampaignEvent.WELCOME_BACK_WEEKEND_BONUS)
    }

    fun clear() {
        campaignPresenter.dialog?.let(campaignPresenter::dismissDialog)
        currentActivity = null
        currentDialog = null
    }
}
