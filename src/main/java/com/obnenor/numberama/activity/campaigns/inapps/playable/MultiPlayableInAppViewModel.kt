/*
 * Runs a playable promo screen whose tiles are in-app purchases or rewarded-video products. Each
 * tile's completion flag and each rewarded tile's view count are stored in preferences keyed by
 * the screen id, so progress outlives the view model. Init clears that progress when a newer offer
 * starts. Matching purchases and grantReward both mark tiles through onSectionsStateChange; once
 * every tile is set, progress resets and the campaign's spots are completed. onViewCreated starts
 * the reward and ad-state subscriptions, and results reach the view through the SingleLiveEvent
 * fields.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import rewards.RewardAdManager
import rewards.RewardedError
import ads.RewardsCountPrefs
import rewards.VideoAdStatus
import rewards.errorOf
import app.category.EventCategoryMapper
import app.store.AppEventsRepository
import app.store.AppInfoRepository
import app.billing2.BillingManager
import app.billing2.PurchaseInappInteractor
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import client.TalvotixClient
import app.navigation.ScreenRouter
import app.retry.ConnectivityManager2
import prefs.PreferenceEntry
import app.shop.ShopReward
import app.shop.ShopProductInApp
import app.shop.ShopProductRewarded
import app.inapp.CampaignBannerType
import app.inapp.GrantRewardInteractor
import app.shop2.ShopRepository
import app.util.ui.isNetworkConnected
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.shop.repository.ProductInfo
import com.talvotix.sdk.model.CampaignType
import android.app.Activity
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MultiPlayableInAppViewModel @Inject constructor(
  private val params: PlayableScreenParams,
  private val campaignEvent: CampaignEvent,
  private val campaignName: String,
  private val campaignType: CampaignType,
  private val router: ScreenRouter,
  private val billingManager: BillingManager,
  private val grantRewardInteractor: GrantRewardInteractor,
  private val trackCampaignsInteractor: TrackCampaignsInteractor,
  private val shopRepository: ShopRepository,
  private val appInfoRepository: AppInfoRepository,
  private val campaignsRepository: CampaignFinder,
  private val purchaseInappInteractor: PurchaseInappInteractor,
  private val talvotix: TalvotixClient,
  private val rewardedVideoManager: RewardAdManager,
  private val appEventsRepository: AppEventsRepository,
  private val connectivityManager: ConnectivityManager2,
  private val rewardsCountPrefs: RewardsCountPrefs,
) : BaseViewModel() {

  val purchaseEvent = SingleLiveEvent<Unit>()
  val rewardGrantedEvent = SingleLiveEvent<TriplePlayableReward>()
  /**
   * Carries the number of views counted so far for a rewarded tile that still needs more views.
   */
  val rewardClaimEvent = SingleLiveEvent<Int>()
  /**
   * True only while an ad is Loading and no rewarded ad is ready yet.
   */
  val rewardLoadingEvent = SingleLiveEvent<Boolean>()
  val rewardErrorEvent = SingleLiveEvent<RewardedError>()
  val showConnectionErrorDialog = SingleLiveEvent<Unit>()
  /**
   * Set only for purchases that match a product on this screen; it makes handlePromoClose report
   * PURCHASE_MADE.
   */
  private var lastPurchasedProduct: String? = null
  private var videoStateObserved = false

  init {
    checkSavedState()
    observePurchaseMade()
  }

  // A newer offer resets the tiles unless the saved progress may be restored and has not ended yet.
  private fun checkSavedState() {
    val savedOfferStart = lastOfferStart.get()
    // A stored start of 0 (the default) is older than any positive start, so the first showing of
    // a screen enters here. An equal or later stored start leaves all progress untouched.
    if (savedOfferStart < params.startOfferMillis)  {
      val isSameOffer = params.isRestorable && lastOfferEnd.get() >= System.currentTimeMillis()
      if (!isSameOffer) {
        resetTilesState()
      }
      // The new bounds are stored whether or not progress was reset, so reopening the same offer
      // skips this branch.
      lastOfferStart.set(params.startOfferMillis)
      lastOfferEnd.set(params.endOfferMillis)
    }
  }

  /**
   * Both getters build a fresh entry on each access, scoped to this screen id.
   */
  private val lastOfferStart: PreferenceEntry<Long>
    get() = appInfoRepository.preferences.longPref(0L, "playable_offer_start_${params.screenId}")
  private val lastOfferEnd: PreferenceEntry<Long>
    get() = appInfoRepository.preferences.longPref(0L, "playable_offer_end_${params.screenId}")

  /**
   * For example, screen "s1", tile 2 and no product gives "s1-2-reward", while product "p" gives
   * "s1-p". Two tiles with the same product id on one screen would therefore share a counter.
   */
  private fun getTileKey(screenId: String, tileIndex: Int, productId: String?): String =
    if (productId.isNullOrEmpty()) {
      "$screenId-$tileIndex-reward"
    } else {
      "$screenId-$productId"
    }

  private fun observePurchaseMade() {
    billingManager.purchases
      .subscribeBy(onNext = { purchase ->
        val purchasedProductIndex = params.products.indexOfFirst {
          (it as? ShopProductInApp)?.id == purchase.getFirstProductId()
        }
        if (purchasedProductIndex >= 0) {
          lastPurchasedProduct = purchase.getFirstProductId()
          onSectionsStateChange(purchasedProductIndex)
        }
      })
      .addTo(onClearedDisposable)

    // zip pairs the nth purchase with the nth app event, so purchaseEvent fires only after both
    // have emitted and only for products of this screen.
    Observables.zip(
      billingManager.purchases,
      appEventsRepository.events
    ) { purchase, _ -> purchase }
      .subscribeBy(onNext = { purchase ->
        val product = params.products
          .filterIsInstance(ShopProductInApp::class.java)
          .firstOrNull { it.id == purchase.getFirstProductId() }
        if (product != null) {
          purchaseEvent.postValue(Unit)
        }
      })
      .addTo(onClearedDisposable)
  }

  private fun onRewardWatched(playableReward: TriplePlayableReward) {
    // Tiles that are not rewarded products are ignored.
    val reward = params.products[playableReward.index] as? ShopProductRewarded ?: return
    val key = getTileKey(
      params.screenId,
      playableReward.index,
      playableReward.productId,
    )
    // The counter is incremented before it is read. With rewardedAmount 3, the first two views
    // post claims 1 and 2; the third posts the grant and clears the pending ad request.
    rewardsCountPrefs.incrementKey(key)
    val viewsGranted = rewardsCountPrefs.getCount(key) ?: 0
    if (viewsGranted < reward.rewardedAmount) {
      rewardClaimEvent.postValue(viewsGranted)
    } else {
      rewardGrantedEvent.postValue(playableReward)
      rewardedVideoManager.clearRequest()
    }
  }

  private fun onSectionsStateChange(index: Int) {
    // An index with no tile is a no-op.
    tileStateMap[index]?.set(true)

    // When the last flag becomes true, flags and counters are cleared so the offer starts over.
    if (tileStateMap.values.all { it.get() }) {
      resetTilesState()
      talvotix.getSpotsManager().completeWhere { it.campaignName == campaignName }
    }
  }

  private fun resetTilesState() {
    tileStateMap.forEach {
      it.value.delete()
    }
    // Only rewarded tiles have view counters, so only their keys are reset.
    params.products
      .mapIndexedNotNull { index, product ->
        (product as? ShopProductRewarded)?.let {
          getTileKey(
            params.screenId,
            index,
            it.id
          )
        }
      }
      .forEach {
        rewardsCountPrefs.resetKey(it)
      }
  }

  fun getProductInfo(productId: String): ProductInfo = shopRepository.getProductInfo(productId)

  fun getRewardsWatchedCount(index: Int): Int {
    // Purchase tiles report 0 views.
    val product = params.products[index] as? ShopProductRewarded ?: return 0
    val key = getTileKey(
      params.screenId,
      index,
      product.id,
    )
    return rewardsCountPrefs.getCount(key) ?: 0
  }

  /**
   * Rebuilt on each access, with one boolean entry per product index, defaulting to false.
   */
  val tileStateMap: Map<Int, PreferenceEntry<Boolean>>
    get() = params.products
      .mapIndexed { index, _ ->
        val ref = appInfoRepository.preferences
          .booleanPref("playable_item_${params.screenId}_$index", false)
        index to ref
      }
      .toMap()

  /**
   * Applies the reward first, reports free tiles that have a product id, then marks the tile as
   * completed.
   */
  fun grantReward(info: TileInfo) {
    grantRewardInteractor.applyReward(info.reward, CampaignBannerType.REWARD)
    if (info.isFree) {
      val productId = info.productId
      if (!productId.isNullOrEmpty()) {
        trackCampaignsInteractor.onFreeRewardGranted(productId)
      }
    }
    onSectionsStateChange(info.index)
  }


  fun handlePromoClose() {
    val event = when {
      lastPurchasedProduct != null -> CampaignEvent.PURCHASE_MADE
      else -> CampaignEvent.PROMO_CLOSED
    }
    // productPurchased is added only when a purchase on this screen was seen.
    val extra = mutableMapOf(
      "promoName" to campaignName,
      "promoSource" to campaignEvent.source
    ).apply {
      lastPurchasedProduct?.let {
        this["productPurchased"] = it
      }
    }
    campaignsRepository.sendEvent(event, params = extra)
  }

  fun onExit() {
    router.clearHistory()
  }

  fun onPageLoaded() {
    trackCampaignsInteractor.trackPageLoaded(campaignType)
  }

  /**
   * The campaignType parameter shadows the constructor field here.
   */
  fun onProductClick(
    activity: Activity?,
    product: ShopProductInApp,
    campaignType: CampaignType,
  ) {
    // Without an activity, nothing is tracked or launched.
    activity?.let {
      trackCampaignsInteractor.trackProductClick(
        type = campaignType,
        productId = product.id
      )
      purchaseInappInteractor.launchPurchase(
        activity = activity,
        productId = product.id,
        category = EventCategoryMapper.toCategory(campaignEvent),
        source = "Promo",
        reward = product.reward,
        isConsumable = product.consumable,
        secondaryFlag = true,
      )
    }
  }

  fun onRewardedSectionClicked(info: TileInfo) {
    // When offline, only the dialog is shown and no video is requested.
    if (!connectivityManager.context.isNetworkConnected) {
      showConnectionErrorDialog.postValue(Unit)
      return
    }
    val reward = info.reward
    val tileIndex = info.index
    val product = info.productId
    // Tiles without a product id go through the campaign event in requestOfferVideoReward; tiles
    // with one are tracked and requested from the ad manager directly.
    if (product.isNullOrEmpty()) {
      requestOfferVideoReward(tileIndex, product, reward)
    } else {
      trackCampaignsInteractor.trackProductClick(
        campaignType,
        productId = product
      )
      rewardedVideoManager.requestReward(
        reward = TriplePlayableReward(tileIndex, product, reward),
        campaignType,
        campaignEvent.source,
        product
      )
    }
  }

  private fun requestOfferVideoReward(
    tileIndex: Int,
    product: String?,
    reward: ShopReward
  ) {
    // The tile's reward is sent as a payload under "ARG_VIDEO_REWARD" instead of being requested
    // here.
    campaignsRepository.sendEvent(
      CampaignEvent.TRIPLE_PLAYABLE_REWARD, payload = mapOf(
        "ARG_VIDEO_REWARD" to TriplePlayableReward(
          index = tileIndex,
          productId = product,
          reward = reward,
        )
      )
    )
  }

  fun onViewCreated() {
    // Only the first call adds subscriptions; they are disposed when the view model is cleared.
    if (videoStateObserved) return
    videoStateObserved = true
    // Each completed video is counted by onRewardWatched.
    rewardedVideoManager.observeRewards(TriplePlayableReward::class)
      .map { it as TriplePlayableReward }
      .subscribeBy(onNext = {
        onRewardWatched(it)
      })
      .addTo(onClearedDisposable)

    rewardedVideoManager.observeStateOf(null)
      .debounce(700, TimeUnit.MILLISECONDS)
      .subscribeBy(onNext = { state ->
        if (state.state != VideoAdStatus.Idle) {
          rewardLoadingEvent.postValue(
            state.state == VideoAdStatus.Loading &&
              !rewardedVideoManager.advertizer.isRewardedReady()
          )
          // An error is posted only when errorOf yields a value.
          if (state.state == VideoAdStatus.Error && errorOf(state) != null) {
            rewardErrorEvent.postValue(errorOf(state))
          }
        }
      })
      .addTo(onClearedDisposable)
  }

  fun onViewDestroyed() {
    // Resets the shared ad manager whenever the view goes away; the subscriptions made in
    // onViewCreated remain until the view model is cleared.
    rewardedVideoManager.reset()
  }

}
