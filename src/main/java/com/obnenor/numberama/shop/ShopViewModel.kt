/*
 * Backs the shop screen: it turns a passed-in product list into the LiveData of rows the screen
 * shows, and handles taps on in-app purchases, subscriptions, rewarded videos and free daily
 * bonuses. At construction it subscribes to billing, rewarded-video and free-bonus streams, all
 * disposed through onClearedDisposable, then publishes a first list built from cached product
 * infos. Later lists come from one combineLatest of products, the rewarded-video loading state and
 * the free-bonus state, so a change in any of them rebuilds the rows. isRewardLoading and
 * pendingShopReward are shared between the video-state observer and the click handlers, which
 * ignore most taps while a video loads.
 */
package com.obnenor.numberama.shop

import rewards.RewardAdManager
import rewards.RewardedError
import rewards.VideoAdStatus
import rewards.errorOf
import app.consent4.EventFactory
import app.consent4.EventTracker
import android.app.Activity
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.billing2.BillingManager
import app.billing2.PurchaseInappInteractor
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.login.NoInternetAction
import app.shop.RewardedLoadingState
import app.shop.ShopProduct
import app.shop.ShopReward
import app.shop.toProductIds
import com.obnenor.numberama.shop.daily_free_bonus.createListFromJson
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusData
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusManager
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyGoldenReward
import com.obnenor.numberama.shop.ShopItem
import com.obnenor.numberama.shop.ShopRewardedItem
import com.obnenor.numberama.shop.ShopFreeBonusVioletSmall
import com.obnenor.numberama.shop.ShopFreeBonusGoldenSmall
import app.campaigns.di.SubscriptionPeriod
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusState
import com.obnenor.numberama.shop.daily_free_bonus.mapFreeBonuses
import com.talvotix.sdk.model.CampaignType
import app.retry.ConnectivityManager2
import app.store.AppEventsRepository
import remoteconfig.FeaturesRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import logging.Logger
import app.navigation.ScreenRouter
import app.shop2.ShopRepository
import app.inapp.AppEvent
import app.inapp.CampaignBannerType
import analytics.ShopOpenedSource
import app.category.EventCategory
import app.util.ui.isNetworkConnected
import java.io.Serializable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ShopViewModel @Inject constructor(
    private val router: ScreenRouter,
    private val appAnalytics: EventTracker,
    private val billingManager: BillingManager,
    private val shopProductsInteractor: PrizeContinueListener,
    private val trackCampaignsInteractor: TrackCampaignsInteractor,
    private val campaignsRepository: CampaignFinder,
    private val appEventsRepository: AppEventsRepository,
    private val purchaseInappInteractor: PurchaseInappInteractor,
    private val rewardedVideoManager: RewardAdManager,
    private val shopOpenedSource: ShopOpenedSource,
    private val connectivityManager: ConnectivityManager2,
    private val featuresRepository: FeaturesRepository,
    private val freeDailyBonusManager: FreeDailyBonusManager,
    shopRepository: ShopRepository,
    serializable: Serializable?
) : BaseViewModel() {
    /**
     * Holds the reward whose video is loading, and null means no rewarded row shows as loading. It
     * is seeded so that combineLatest in observeProducts is not held back waiting for a first
     * value.
     */
    private val rewardedLoadingStateSubject = BehaviorSubject.createDefault(RewardedLoadingState(null))
    /**
     * Set by the video-state observer. While it is true, rewarded, in-app and subscription taps
     * return early.
     */
    private var isRewardLoading = false
    /**
     * The reward last requested in requestVideo, kept until its video reaches Error, Canceled or
     * Complete. A video state change reaches rewardedLoadingStateSubject only while this is set.
     */
    private var pendingShopReward: ShopReward? = null
    val rewardedErrorEvent = SingleLiveEvent<RewardedError>()
    val rewardGivenEvent = SingleLiveEvent<ShopReward>()
    val showFreeBonusDialogEvent = SingleLiveEvent<Pair<ShopItem, ShopOpenedSource>>()
    val recyclerItems = MutableLiveData<List<ShopListItem>>()
    /**
     * The number of free-bonus rows in the initial list. In this class it is set only in
     * getInitialStoreItems, so later emissions do not update it.
     */
    var freeBonusCount = 0

    /**
     * The nullable constructor argument is treated as the list of products to sell, and this
     * generic cast does not check the element type at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private val products: List<ShopProduct> = serializable as List<ShopProduct>

    init {
        observeIsSubscribed()
        observePurchaseMade()
        observeVideoState()

        observeProducts(
            products,
            rewardedLoadingStateSubject,
            freeDailyBonusManager.stateSubject.observeOn(AndroidSchedulers.mainThread())
        )

        // The first list is set synchronously so rows show at once. combineLatest subscribes on
        // the io scheduler, and its results, delivered on the main thread, replace this list
        // later.
        setProducts(getInitialStoreItems())

        // Opening the shop turns off the stored shop badge flag and marks the repository as not
        // loaded.
        shopRepository.prefsDataSource.prefs.booleanEntry("show_shop_badge", false).set(false)
        shopRepository.setLoaded(false)
    }

    /**
     * A purchase only drops the navigation history when the shop was opened from one of these four
     * sources. Opened from the main menu or any other source, the shop stays open.
     */
    private fun closeIfFromGame() {
        when (shopOpenedSource) {
            ShopOpenedSource.GAME_SCREEN,
            ShopOpenedSource.LEVEL_FAILED,
            ShopOpenedSource.GAME_MENU_HINT,
            ShopOpenedSource.AD_ENERGY -> router.clearHistory()
            else -> Unit
        }
    }

    /**
     * Any billing state that reports a subscription closes the shop, whatever source it was opened
     * from. There is no observeOn here, so the callback runs on whatever thread the billing state
     * is emitted on.
     */
    private fun observeIsSubscribed() {
        billingManager.observeState()
            .subscribeBy(onNext = {
                if (it.isSubscribed) {
                    router.clearHistory()
                }
            })
            .addTo(onClearedDisposable)
    }

    private fun observeProducts(
        products: List<ShopProduct>,
        loadingState: Observable<RewardedLoadingState>,
        freeBonuses: Observable<FreeDailyBonusState>
    ) {
        // Emits nothing until each of the three sources has emitted at least once, and then emits
        // again on any change.
        Observables.combineLatest(
            shopProductsInteractor.observe(products),
            loadingState,
            freeBonuses
        ) { products, adsLoadingState, freeBonus ->
            val productsMapped = products.map { creatorItem ->
                when (creatorItem) {
                    is ShopRewardedItem -> creatorItem.copy(isLoading = creatorItem.reward == adsLoadingState.reward)
                    else -> creatorItem
                }
            }
            val bonuses = mapFreeBonuses(freeBonus)
            // Bonus rows go in at index 1, so products [A, B, C] with bonuses [V, G] give [A, V,
            // G, B, C].
            productsMapped.toMutableList().apply { addAll(1, bonuses) }.toList()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Logger.d(it, "error loading shop items") },
                onNext = {
                    setProducts(it)
                }
            )
            .addTo(onClearedDisposable)
    }

    /**
     * After a purchase, the bought non-consumable row is dropped first, and then the shop may
     * close through closeIfFromGame.
     */
    private fun observePurchaseMade() {
        billingManager.purchaseMade
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = {
                removePurchasedProduct(it.getFirstProductId())
                closeIfFromGame()
            }).addTo(onClearedDisposable)
    }

    private fun observeVideoState() {
        // The order here matters. The loading state is published before pendingShopReward is
        // cleared, so a terminal state still sends RewardedLoadingState(null) and stops the
        // loading row.
        rewardedVideoManager.observeStateOf<RewardedVideoState>()
            .subscribeBy(onNext = { state ->
                isRewardLoading = state.state == VideoAdStatus.Loading
                when {
                    pendingShopReward != null -> {
                        rewardedLoadingStateSubject.onNext(
                            if (state.state != VideoAdStatus.Loading) RewardedLoadingState(null)
                            else RewardedLoadingState(pendingShopReward)
                        )
                    }
                }
                if (state.state == VideoAdStatus.Error) {
                    // Only errors that errorOf maps to a RewardedError reach the screen, and a
                    // null result is dropped.
                    state
                        .errorOf()
                        ?.let { rewardedErrorEvent.postValue(it) }
                }
                if (state.state == VideoAdStatus.Error || state.state == VideoAdStatus.Canceled ||
                    state.state == VideoAdStatus.Complete
                ) pendingShopReward = null
            })
            .addTo(onClearedDisposable)

        rewardedVideoManager.observeRewards<RewardedVideoState>()
            .subscribeBy(
                onError = { },
                onNext = {
                    val usesLeft = it.item.rewardedsLeftToWatch
                    val reward = it.reward
                    if (usesLeft > 1) {
                        // more views are needed before the reward is granted
                        shopProductsInteractor.rewardProgress.incrementWatches(reward)
                    } else {
                        // On the last needed watch, the reward is applied and the watch count is
                        // lowered by rewardedsToGet minus 1. For example, 3 to get lowers it by 2,
                        // and then rewardGivenEvent tells the screen.
                        val claimedTimes = it.item.rewardedsToGet
                        shopProductsInteractor.rewards
                            .applyReward(reward, CampaignBannerType.REWARD)
                        shopProductsInteractor.rewardProgress.decrementWatches(reward, claimedTimes - 1)
                        rewardGivenEvent.postValue(reward)
                    }
                    // Cleared so the shop opened again is not handed this watch once more.
                    rewardedVideoManager.clearRequest()
                }
            )
            .addTo(onClearedDisposable)

        // Golden free-bonus videos are handled apart from shop rewards. A granted one goes to
        // showGrantDialog with the bonus carried in its request data.
        rewardedVideoManager.observeRewards<FreeDailyGoldenReward>()
            .subscribeBy(onNext = {
                showGrantDialog(it.data)
                rewardedVideoManager.clearRequest()
            })
            .addTo(onClearedDisposable)

        // Only the Error state is handled for golden bonus videos. Unlike shop rewards, they set
        // no loading state and do not change isRewardLoading.
        rewardedVideoManager.observeStateOf<FreeDailyGoldenReward>()
            .subscribeBy(onNext = { state ->
                if (state.state == VideoAdStatus.Error) {
                    state
                        .errorOf()
                        ?.let { rewardedErrorEvent.postValue(it) }
                }
            })
            .addTo(onClearedDisposable)
    }

    /**
     * Only non-consumable in-app rows with the bought id are removed, so consumables stay listed.
     * The list is republished only if something was removed, and nothing happens while
     * recyclerItems has no value.
     */
    private fun removePurchasedProduct(productId: String) {
        recyclerItems.value?.toMutableList()?.let { items ->
            if (items.removeAll { it is InappItem && it.shopInApp.productId == productId && !it.shopInApp.consumable }) {
                setProducts(items)
            }
        }
    }

    /**
     * pendingShopReward is set before the campaign event is sent, so that the state observer can
     * tie a Loading state to this reward.
     */
    private fun requestVideo(rewardedItem: ShopRewardedItem) {
        val reward = rewardedItem.reward
        val data = RewardedVideoState(reward, rewardedItem)
        pendingShopReward = reward
        // The first matching kind wins. A reward with both hints and undos sends SHOP_HINT_REWARD,
        // and one with no hints, undos or swaps is sent as a bomb reward.
        val event = when {
            reward.hasHints() -> CampaignEvent.SHOP_HINT_REWARD
            reward.hasUndos() -> CampaignEvent.SHOP_UNDO_REWARD
            reward.hasSwaps() -> CampaignEvent.SHOP_SWAP_REWARD
            else -> CampaignEvent.SHOP_BOMB_REWARD
        }

        val result = campaignsRepository.sendEvent(
            event = event,
            payload = mapOf("ARG_VIDEO_REWARD" to data)
        )
        // A null result from sendEvent is reported to the screen as RewardedError.NotAvailable.
        if (result == null) {
            rewardedErrorEvent.postValue(RewardedError.NotAvailable)
        }
    }

    /**
     * Builds rows from the product infos the checker already holds, passing an empty map to the
     * builder, so the shop can show rows before the combined stream emits.
     */
    fun getInitialStoreItems(): List<ShopListItem> {
        val ids = products.toProductIds()
        val inappItems = shopProductsInteractor.checker
            .getProductInfosById(ids)
            .let { shopProductsInteractor.shopItemsBuilder.buildShopItems(products, it, mutableMapOf()) }

        val initialItems = freeDailyBonusManager.stateSubject
            .value
            ?.let { mapFreeBonuses(it) }
            ?: emptyList()

        freeBonusCount = initialItems.size
        // Free bonuses go in after the first in-app item, as in observeProducts. With an empty
        // cached item list they go in at index 0.
        return inappItems.toMutableList().apply { addAll(minOf(1, size), initialItems) }.toList()
    }

    private fun setProducts(products: List<ShopListItem>) {
        val violetCampaign: List<FreeDailyBonusData> =
            createListFromJson(featuresRepository.configRepository.getConfig().getString("free_violet_gift"))
        val hintPopupRules = ShopFreeBonusVioletSmall(violetCampaign, false, 30000L)
        val goldenCampaign: List<FreeDailyBonusData> =
            createListFromJson(featuresRepository.configRepository.getConfig().getString("free_golden_gift"))
        val popupRules = ShopFreeBonusGoldenSmall(goldenCampaign, false, 0L)

        // Setting value rather than calling postValue means this must run on the main thread. A
        // mutable copy is stored, so the caller's list is not the one held.
        recyclerItems.value = products.toMutableList()
    }

    /**
     * From the game screen, the shop closes and the bonus is pushed to appEventsRepository.bonuses
     * 500 ms later on an io thread. From other sources, the dialog event is set through value, so
     * that path needs the main thread.
     */
    private fun showGrantDialog(bonus: ShopItem) {
        when (shopOpenedSource) {
            ShopOpenedSource.GAME_SCREEN -> {
                router.clearHistory()
                Schedulers.io()
                    .scheduleDirect(
                        { appEventsRepository.bonuses.onNext(bonus) },
                        500,
                        TimeUnit.MILLISECONDS
                    )
            }
            else -> {
                showFreeBonusDialogEvent.value = Pair(bonus, shopOpenedSource)
            }
        }
    }

    /**
     * A golden bonus is claimed through a rewarded video. The bonus is wrapped in
     * FreeDailyGoldenReward as the campaign payload, and the grant comes back through
     * observeRewards of FreeDailyGoldenReward.
     */
    private fun startGoldenRewardFlow(bonus: ShopItem) {
        val data = FreeDailyGoldenReward(bonus)
        campaignsRepository.sendEvent(
            CampaignEvent.GIFT_GOLDEN_CLAIM_REWARDED,
            payload = mapOf("ARG_VIDEO_REWARD" to data)
        )
    }

    fun onRewardedClick(rewardedItem: ShopRewardedItem) {
        // A tap while a video is loading is ignored, so a second request cannot replace
        // pendingShopReward.
        if (isRewardLoading) return
        requestVideo(rewardedItem)
    }

    /**
     * The shop may close first. Then the reward event, with sourcePoint that may be null, is
     * emitted after delay milliseconds on an io thread.
     */
    fun onRewardGivenContinue(reward: ShopReward, delay: Long, sourcePoint: Point?) {
        closeIfFromGame()
        Schedulers.io()
            .scheduleDirect(
                {
                    appEventsRepository.events.onNext(
                        AppEvent(
                            reward = reward,
                            bannerType = CampaignBannerType.REWARD,
                            sourcePoint = sourcePoint
                        )
                    )
                },
                delay,
                TimeUnit.MILLISECONDS
            )
    }

    /**
     * Nothing happens with a null activity or while a video loads. The source label passed to the
     * purchase is fixed for the main menu and the game screen, and built from the source title
     * otherwise.
     */
    fun onInappClick(activity: Activity?, inappItem: InappItem) {
        if (isRewardLoading) return
        activity?.let {
            val product = inappItem.shopInApp
            val productId = product.productId
            trackCampaignsInteractor.track(CampaignType.INAPP, productId)
            purchaseInappInteractor.launchPurchase(
                it,
                productId,
                when (shopOpenedSource) {
                    ShopOpenedSource.MAIN_MENU -> "Main menu shop"
                    ShopOpenedSource.GAME_SCREEN -> "Game shop"
                    else -> "Shop ${shopOpenedSource.title}"
                },
                EventCategory.Shop,
                inappItem.reward,
                product.consumable,
                false
            )
        }
    }

    fun viewDestroyed() {
        rewardedVideoManager.reset()
    }

    /**
     * Taps on bonuses that are not available now are ignored. Violet bonuses are granted at once,
     * while any other tier needs a rewarded video first.
     */
    fun onBonusClick(bonus: ShopItem) {
        if (!bonus.isAvailableNow()) return
        if (bonus.tier == BonusType.VIOLET) {
            showGrantDialog(bonus)
        } else {
            appAnalytics.trackEvent("Gift Golden Tapped")
            startGoldenRewardFlow(bonus)
        }
    }

    /**
     * Without a network connection, a no-internet dialog is posted. Otherwise only a campaign
     * event is sent: trial for WEEK_7_TRIAL and non-trial for any other period.
     */
    fun onSubscriptionClick(item: ShopSubsItem) {
        if (isRewardLoading) return
        if (!connectivityManager.context.isNetworkConnected) {
            showNoInternetDialog.postValue(NoInternetAction.Any)
            return
        }
        campaignsRepository.trackEvent(
            if (item.type == SubscriptionPeriod.WEEK_7_TRIAL) CampaignEvent.SHOP_SUBSCRIPTION_TRIAL
            else CampaignEvent.SHOP_SUBSCRIPTION_NONTRIAL
        )
    }

    /**
     * From the game screen, the back tap is tracked 500 ms later on the main looper, while the
     * history is cleared at once for every source.
     */
    fun onBackClicked() {
        if (shopOpenedSource == ShopOpenedSource.GAME_SCREEN) {
            Handler(Looper.getMainLooper()).postDelayed(
                { campaignsRepository.trackEvent(CampaignEvent.SHOP_BACK_TAPPED) },
                500
            )
        }
        router.clearHistory()
    }
}
