/*
 * Drives a game's pause dialog. On creation it looks up a pause-promo campaign, closes the dialog
 * on any purchase update, and turns completed rewarded-video events into granted rewards. Banner
 * clicks go by promo type to an in-app purchase, a rewarded-video request or a link that opens the
 * wordle screen. Promo and error streams are forwarded from the campaign delegate. After
 * construction, init must receive the saved state so the timer for the stored game mode can be
 * shown. Subscriptions live in onClearedDisposable, which closing the dialog clears.
 */
package com.obnenor.numberama.game.dialogs.pause

import app.billing2.BillingManager
import app.billing.PurchaseErrorState
import app.billing2.PurchaseInappInteractor
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import app.category.EventCategoryMapper
import app.retry.ConnectivityManager2
import app.inapp.GrantRewardInteractor
import app.navigation.ScreenRouter
import app.navigation.WordleGameScreen
import app.router.ScreenCommand
import app.shop.ShopProductInApp
import app.shop.ShopReward
import nav.ScreenSource
import app.state3.SavedStateInitializable
import app.timelimit.TimeLimitInteractor
import timer.TimerState
import game.GameMode
import app.util.ui.isNetworkConnected
import app.wordle.WordleStateRepository
import rewards.RewardAdManager
import rewards.RewardState
import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import com.obnenor.numberama.activity.campaigns.CampaignHandler
import com.obnenor.numberama.activity.campaigns.CampaignView
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import android.net.Uri
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.login.NoInternetAction
import com.talvotix.sdk.model.CampaignType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject

class PauseViewModel @Inject constructor(
    campaignsRepository: CampaignFinder,
    private val purchaseInappInteractor: PurchaseInappInteractor,
    private val trackCampaignsInteractor: TrackCampaignsInteractor,
    private val billingManager: BillingManager,
    private val campaignsVMDelegate: CampaignHandler,
    private val rewardedVideoManager: RewardAdManager,
    private val grantRewardInteractor: GrantRewardInteractor,
    private val connectivityManager: ConnectivityManager2,
    private val router: ScreenRouter,
    private val wordleRepository: WordleStateRepository,
    private val timeLimitInteractor: TimeLimitInteractor
) : BaseViewModel(), SavedStateInitializable, CampaignView by campaignsVMDelegate {

    /**
     * These getters read from the delegate's handlers on every access, so observers share the
     * delegate's event objects rather than copies held here.
     */
    override val inAppPromoSectionData: SingleLiveEvent<PromoData>
        get() = campaignsVMDelegate.bonusHandler.inAppPromoSectionData
    override val rewardPromoSectionData: SingleLiveEvent<PromoData>
        get() = campaignsVMDelegate.rewardHandler.rewardPromoSectionData
    override val showPurchaseErrorDialog: SingleLiveEvent<PurchaseErrorState>
        get() = campaignsVMDelegate.bonusHandler.showPurchaseErrorDialog
    override val productGranted: SingleLiveEvent<ShopReward>
        get() = campaignsVMDelegate.rewardEvent

    override val bannerPromoLinkData: SingleLiveEvent<PromoData>
        get() = campaignsVMDelegate.pauseDialogEvent

    /**
     * Fired by a purchase update, a granted video reward or an open_wordle link click.
     */
    val dismissDialogData = SingleLiveEvent<Unit>()
    val onRewardGranted = SingleLiveEvent<ShopReward>()
    val videoState = SingleLiveEvent<RewardState>()

    /**
     * Stays null until init runs, and getTypeWithMode returns null until then.
     */
    var savedStateHandle: SavedStateHandle? = null

    val showTimerViews = SingleLiveEvent<TimerState>()

    init {
        // The result is passed as the guessCodeUnsolved parameter of the PAUSE_PROMO campaign
        // lookup.
        val wordlePromoIsAvailable =
            wordleRepository.needsNewGame()

        val params = mapOf(
            "guessCodeUnsolved" to wordlePromoIsAvailable,
        )
        campaignsRepository.findCampaign(CampaignEvent.PAUSE_PROMO, params)

        // observeOn moves delivery to the main thread before call() fires the dismiss event.
        onClearedDisposable.add(
            billingManager.purchaseUpdates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { dismissDialogData.call() })
        )
        observeVideoState()
    }

    private fun getTypeWithMode(): GameMode? {
        // A missing key gives null, and getOrNull also gives null for an out-of-range ordinal. For
        // example, 7 yields null when GameMode has fewer than eight entries.
        val ordinal = savedStateHandle?.get<Int>("GameTypeWithMode") ?: return null
        return GameMode.values().getOrNull(ordinal)
    }

    private fun handlePromoLinkClick(promo: PromoData.LinkPromo) {
        val authority = Uri.parse(promo.link).authority
        if (authority == "open_wordle") {
            trackCampaignsInteractor.trackClick(promo.event)
            dismissDialogData.call()
            // The dialog is dismissed first, then the wordle screen is brought to the front with
            // source Pause.
            router.bringToFront(
                ScreenCommand("wordle_screen", WordleGameScreen(ScreenSource.Pause), false)
            )
        }
    }

    private fun observeVideoState() {
        // Only VideoEvent rewards pass the filter. Each one is applied, posted to the view,
        // dismisses the dialog, and then clearRequest ends the pending request.
        onClearedDisposable.add(
            rewardedVideoManager
                .observeRewards { it is VideoEvent }
                .map { it as VideoEvent }
                .subscribeBy(onNext = { videoEvent ->
                    grantRewardInteractor.applyReward(videoEvent.reward, null)
                    onRewardGranted.postValue(videoEvent.reward)
                    dismissDialogData.call()
                    rewardedVideoManager.clearRequest()
                })
        )

        // Unlike the purchase stream, there is no observeOn here, so value is set on whatever
        // thread emits the state.
        onClearedDisposable.add(
            rewardedVideoManager
                .observeStateOf(VideoEvent::class)
                .subscribeBy(onNext = { state ->
                    videoState.value = state
                })
        )
    }

    private fun purchaseProduct(
        activity: Activity,
        product: ShopProductInApp,
        event: CampaignEvent,
        type: CampaignType
    ) {
        // Tracking happens right after the purchase is launched, whatever its outcome. The
        // purchase's own completion arrives later through billingManager.purchaseUpdates.
        purchaseInappInteractor.launchPurchase(
            activity = activity,
            productId = product.id,
            source = "Promo",
            category = EventCategoryMapper.toCategory(event),
            reward = product.reward,
            isConsumable = product.consumable,
            secondaryFlag = false
        )
        trackCampaignsInteractor.trackCampaign(type, product.id)
    }

    private fun requestReward(
        rewardName: String,
        reward: ShopReward,
        event: CampaignEvent,
        type: CampaignType
    ) {
        // The reward is wrapped in a VideoEvent so the subscription in observeVideoState can
        // recognise and unwrap it once the video is rewarded.
        val videoEvent = VideoEvent(reward)
        rewardedVideoManager.requestReward(
            videoEvent,
            campaignType = type,
            adType = event.eventName,
            productId = rewardName,
        )
        trackCampaignsInteractor.trackCampaign(type, rewardName)
    }

    fun viewDestroyed() {
        onCloseDialog()
    }

    /**
     * Clearing also disposes the subscriptions made in init, so purchase updates and video rewards
     * stop reaching this view model afterwards.
     */
    fun onCloseDialog() {
        rewardedVideoManager.reset()
        onClearedDisposable.clear()
    }

    fun onBannerButtonClicked(
        activity: Activity,
        promoData: PromoData,
        event: CampaignEvent,
        campaignType: CampaignType
    ) {
        // Without a network, only the no-internet dialog is posted and the click is otherwise
        // dropped.
        if (!connectivityManager.context.isNetworkConnected) {
            showNoInternetDialog.postValue(NoInternetAction.Any)
            return
        }
        // Both in-app promo kinds and both rewarded promo kinds share a path. Any other PromoData
        // subtype does nothing.
        when (promoData) {
            is PromoData.InAppPromo -> {
                purchaseProduct(activity, promoData.product, event, campaignType)
            }
            is PromoData.InAppRefillPromo -> {
                purchaseProduct(activity, promoData.product, event, campaignType)
            }
            is PromoData.RewardedPromo -> {
                requestReward(promoData.rewardName, promoData.reward, event, campaignType)
            }
            is PromoData.RewardedToolPromo -> {
                requestReward(promoData.rewardName, promoData.reward, event, campaignType)
            }
            is PromoData.LinkPromo -> {
                handlePromoLinkClick(promoData)
            }
            else -> {}
        }
    }

    /**
     * Timer views are shown only when the stored mode resolves and the interactor returns a state
     * for it.
     */
    override fun init(savedStateHandle: SavedStateHandle) {
        this.savedStateHandle = savedStateHandle
        val type = getTypeWithMode()
        if (type != null) {
            val viewState = timeLimitInteractor.getTimerState(type)
            if (viewState != null) {
                showTimerViews.value = viewState
            }
        }
    }
}
