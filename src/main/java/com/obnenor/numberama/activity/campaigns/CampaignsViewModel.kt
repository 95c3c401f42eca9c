/*
 * Holds the campaign one-shot events and, when constructed, subscribes to the rewarded-video
 * manager's RewardPayload rewards. Each reward passes through FunctionPredicateAdapter wrapping
 * the shared RewardIdentityFunction, which casts it to RewardPayload, and then goes to
 * CampaignCallback along with this model.
 */
package com.obnenor.numberama.activity.campaigns

import app.inapp.AppEvent
import app.inapp.CampaignProductsMapper
import app.inapp.GrantRewardInteractor
import app.campaign.CampaignFinder
import app.campaign2.CampaignCallback
import com.obnenor.numberama.base.vm.SingleLiveEvent
import javax.inject.Inject
import rewards.RewardAdManager

class CampaignViewModel @Inject constructor(private val trackCampaignsInteractor: TrackCampaignsInteractor, val rewardedVideoManager: RewardAdManager, private val mapper: CampaignProductsMapper, private val campaignsRepository: CampaignFinder, val grantRewardInteractor: GrantRewardInteractor) : RateAndReviewListener {
    /**
     * Private so only this model posts to it; observers read it through rewardGivenEvent.
     */
    private val rewardGivenEventSource = SingleLiveEvent<AppEvent>()

    /**
     * Keeps the reward subscription made in init so it can be disposed as a group.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    init {
        disposables.add(
            rewardedVideoManager.observeRewards(RewardPayload::class)
                .map(FunctionPredicateAdapter(RewardIdentityFunction.IDENTITY as (Any?) -> Any?))
                .subscribe(CampaignCallback(this, 1))
        )
    }

    /** The pause screen's rewarded offer. */
    val rewardPromoSectionData = SingleLiveEvent<com.obnenor.numberama.game.dialogs.pause.PromoData>()

    /**
     * Fulfils RateAndReviewListener with a read-only view of the private source.
     */
    override val rewardGivenEvent: SingleLiveEvent<AppEvent>
        get() = rewardGivenEventSource
}
