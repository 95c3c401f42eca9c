/*
 * Bundles the screen router, the events repository and the campaign finder with four single-shot
 * event channels that callbacks in this package post to. RewardGivenHandler posts to rewardEvent,
 * ImpressionTrackingLambda with kind 0 posts to purchaseEvent, and StatsOrHeadersLambda with kind
 * 0 navigates through appRouter.
 */
package app.rewards

import androidx.compose.runtime.internal.StabilityInferred
import app.store.AppEventsRepository
import app.campaign.CampaignFinder
import app.inapp.AppEvent
import app.navigation.ScreenRouter
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import com.obnenor.numberama.shop.ShopItem
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Holds the reward, achievement, purchase and coin events for observers.
 */
@StabilityInferred(parameters = 0)
class AdsRewardViewModel @Inject constructor(
    val appRouter: ScreenRouter,
    val appEventsRepository: AppEventsRepository,
    val campaignsRepository: CampaignFinder
) {
    val disposables = CompositeDisposable()

    val rewardEvent = SingleLiveEvent<AppEvent>()
    val achievementEvent = SingleLiveEvent<GrantAchievementData>()
    val purchaseEvent = SingleLiveEvent<ShopItem>()
    val coinsEvent = SingleLiveEvent<Int>()
}
