/*
 * Drives a triple playable promo screen. It grants rewards and starts in-app purchases. It passes
 * rewarded-video state and reward results to the view through single-fire events, and it reports
 * close and reward clicks to campaignsRepository. A stored counter, openPlayBlocksCountPref,
 * advances on each purchase emission from billingManager and on each grantReward call. Every third
 * step resets it and calls gandalf.t with the campaign name. init must run first: it stores the
 * campaign name and event used by the counter and by onProductClick, and it subscribes to the
 * rewarded-video streams.
 */
package com.obnenor.numberama.activity.campaigns.inapps.playable

import android.app.Activity
import c3.CampaignPlacements
import c3.PlayableRewardType
import c3.Placement
import com.obnenor.gandalf.Gandalf
import com.talvotix.sdk.model.CampaignType
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.shop.repository.ProductInfo
import h8.Reward
import app.shop.ShopProduct
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor
import app.shop2.ShopRepository
import app.inapp.GrantRewardInteractor
import rewards.RewardSource
import k3.Pref
import com.obnenor.numberama.activity.campaigns.inapps.playable.TriplePlayableReward
import q3.Router
import app.store.AppInfoRepository
import app.campaign.CampaignEvent
import s3.CampaignsRepository
import t2.RewardedVideoManager
import t2.VideoState
import app.billing2.BillingManager
import app.billing2.PurchaseInappInteractor
import z2.AppAnalytics
import javax.inject.Inject

class TriplePlayableInappViewModel @Inject constructor(
    private val router: Router,
    private val billingManager: BillingManager,
    private val grantRewardInteractor: GrantRewardInteractor,
    private val trackCampaignsInteractor: TrackCampaignsInteractor,
    private val shopRepository: ShopRepository,
    private val appInfoRepository: AppInfoRepository,
    private val campaignsRepository: CampaignsRepository,
    private val purchaseInappInteractor: PurchaseInappInteractor,
    private val appAnalytics: AppAnalytics,
    private val gandalf: Gandalf,
    private val rewardedVideoManager: RewardedVideoManager
) : BaseViewModel() {

    val purchaseEvent = SingleLiveEvent<Unit>()

    val rewardGrantedEvent = SingleLiveEvent<Reward>()

    val videoState = SingleLiveEvent<VideoState>()

    private var campaignName: String? = null

    private var campaignEvent: CampaignEvent? = null

    private val openPlayBlocksCountPref: Pref<Int>
        get() = appInfoRepository.o()

    init {
        observePurchaseMade()
    }

    private fun observePurchaseMade() {
        billingManager
            .o()
            .subscribeBy(onNext = {
                onSectionsStateChange()
                purchaseEvent.postValue(Unit)
            })
            .addTo(compositeDisposable)
    }

    /**
     * Cycles the counter 0 → 1 → 2 → 0. Only a call that finds 2 or more resets it and calls
     * gandalf.t, and that call is skipped while campaignName is still null before init.
     */
    private fun onSectionsStateChange() {
        if (openPlayBlocksCountPref.get() < 2) {
            openPlayBlocksCountPref.set(openPlayBlocksCountPref.get() + 1)
        } else {
            openPlayBlocksCountPref.set(0)
            campaignName?.let { gandalf.t(it) }
        }
    }

    fun getOpenPlayBlocksCount() = openPlayBlocksCountPref.get()

    fun getProductInfo(productId : String) : ProductInfo{
        return shopRepository.c(productId)
    }

    fun grantReward(reward: Reward, isFree: Boolean) {
        grantRewardInteractor.a(reward, RewardSource.REWARD)
        onSectionsStateChange()
        // isFree only picks the analytics reward type; the reward itself is always granted with
        // RewardSource.REWARD.
        appAnalytics.b0(Placement.Playable, if (isFree) PlayableRewardType.PlayableFree else PlayableRewardType.PlayableReward, reward)
    }

    fun handlePromoClose(event: CampaignEvent, campaignName: String) {
        // The campaignName parameter, not the field set in init, is sent as promoName.
        campaignsRepository.d(CampaignEvent.PROMO_CLOSED, mapOf("promoName" to campaignName,
            "promoSource" to event.j()))
    }

    fun init(campaignName: String, campaignEvent: CampaignEvent?, lastRegionsVersion: Long) {
        this.campaignName = campaignName
        this.campaignEvent = campaignEvent

        // Example: with stored version 3, lastRegionsVersion 5 stores 5 and zeroes the counter; a
        // later call with 5 or less changes neither.
        if (lastRegionsVersion > appInfoRepository.p().get()) {
            // A newer regions version resets the play blocks counter.
            appInfoRepository.p().set(lastRegionsVersion)
            openPlayBlocksCountPref.set(0)
        }

        // Each item is cast to TriplePlayableReward, the type onRewardedSectionClicked wraps its
        // reward in. Its a() value goes to rewardGrantedEvent, and rewardedVideoManager.r() is
        // called after.
        rewardedVideoManager.s(TriplePlayableReward::class)
            .map { it as TriplePlayableReward }
            .subscribeBy(onNext = {
                rewardGrantedEvent.postValue(it.a())
                rewardedVideoManager.r()
            })
            .addTo(compositeDisposable)

        rewardedVideoManager.y().subscribeBy(onNext = { videoState.setValue(it) }).addTo(compositeDisposable)
    }

    fun onExit() {
        router.c()
    }

    fun onProductClick(activity: Activity?, product: ShopProduct, campaignType: CampaignType) {
        // With a null activity nothing happens, not even tracking. Otherwise the click is tracked
        // before the purchase starts, with the placement built from the campaignEvent stored by
        // init.
        if (activity != null) {
            trackCampaignsInteractor.h(campaignType, product.id)
            purchaseInappInteractor.a(activity, product.id,"Promo", CampaignPlacements.b(campaignEvent),
                product.k(), product.n(), true)
        }
    }

    fun onRewardedSectionClicked(reward: Reward) {
        campaignsRepository.d(CampaignEvent.TRIPLE_PLAYABLE_REWARD, args = mapOf("ARG_VIDEO_REWARD" to TriplePlayableReward(reward)))
    }

    fun viewDestroyed() {
        rewardedVideoManager.n()
    }
}
