/*
 * Backs the achievement-granted dialog: it mirrors the subscription state into isPremium, grants
 * the achievement and its boosters, and signals the dialog through single-shot events. The plain
 * path is onOpenBoxClicked, which grants at once. The doubled path is split: onClaimX2Clicked
 * sends a campaign event carrying the bonus counts, and the reward subscription made in init
 * reacts when a RewardPayload arrives by emitting the doubled bonuses for the animation and then
 * granting. Subscriptions are held in onClearedDisposable, and onCleared also resets the
 * rewarded-video manager.
 */
package com.obnenor.numberama.game.dialogs.achievment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.achievements.Achievement
import app.consent4.BundleMapper
import app.consent4.EventFactory
import app.consent4.EventTracker
import app.billing2.BillingManager
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import app.inapp.CampaignBannerType
import app.shop.christmas.AchievementsInteractor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber
import prefs.PreferenceUpdater
import rewards.RewardAdManager
import app.shop.DailyBonus
import app.shop.ShopReward
import christmas.tle.AddTaskIdAction
import christmas.tle.ChristmasTleController
import christmas.tle.RemoveTaskIdAction
import christmas.tle.TleStatus
import updates.AddAchievementAction
import com.obnenor.numberama.achievements.AchievementSource
import com.obnenor.numberama.activity.campaigns.RewardPayload
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterToolDispatcher
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import javax.inject.Inject

class AchievementGrantedViewModel @Inject constructor(
    private val data: GrantAchievementData,
    private val achievementsInteractor: AchievementsInteractor,
    private val billingManager: BillingManager,
    private val campaignsRepository: CampaignFinder,
    private val source: AchievementGrantedSource,
    private val fillToolInteractor: BoosterToolDispatcher,
    private val tleManager: ChristmasTleController,
    private val rewardedVideoManager: RewardAdManager,
    private val appAnalytics: EventTracker,
) : BaseViewModel() {

    /**
     * Seeded in init from billingManager and then kept in step with its purchase-state stream.
     */
    val isPremium = MutableLiveData<Boolean>()

    /** The dialog reads the premium state through this call form; the same LiveData as [isPremium]. */
    @JvmName("isPremiumLiveData")
    fun isPremium(): LiveData<Boolean> = isPremium

    /**
     * Posted once by onReadyToExit with the source the view model was built with.
     */
    val closeDialogEvent = SingleLiveEvent<AchievementGrantedSource>()

    /**
     * Set only by the reward subscription, always with doubled counts, because the claim data's
     * doubled flag defaults to true.
     */
    val showClaimAnimationEvent = SingleLiveEvent<AchievementBonusClaimData>()

    val rewardConfirmed = SingleLiveEvent<Unit>()

    init {
        isPremium.value = billingManager.isSubscriptionActive
        // The filter drops emissions that match the current value, so observers are not triggered
        // again by an unchanged state.
        billingManager.observePurchaseState()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isSubscriptionActive != isPremium.value }
            .subscribeBy(onNext = {
                isPremium.value = it.isSubscriptionActive
            })
            .addTo(onClearedDisposable)
        // Subscribing at construction means a reward that arrives at any point while the view
        // model lives runs the claim path.
        observeReward()
        if (source == AchievementGrantedSource.GAME_SCREEN_FIELD) {
            appAnalytics.trackAchievementBonus(AchievementSource.GAME_SCREEN)
        }
    }

    private fun grantAchievement() {
        val achievement = data.achievement
        // TLE achievements go through the Christmas controller; if its status has no info, nothing
        // is granted on this path.
        if (achievement.isTle) {
            tleManager.status.info?.let {
                val repo = tleManager.tleInfoRepository
                // Granting the last remaining task finishes the whole event
                val isFinished = it.totalTasksCount - 1 == it.completedTasksCount
                val taskNumber = it.nextTaskNumber
                // The task number is moved from the pending ids to the completed ids.
                PreferenceUpdater.update(repo.pendingTaskIds, RemoveTaskIdAction(taskNumber, 0))
                PreferenceUpdater.update(repo.completedTaskIds, AddTaskIdAction(taskNumber))

                val storage = tleManager.christmasRepository.prefs
                // Every TLE grant wipes all of the Christmas repository's preferences, not only
                // those for this task.
                storage.sharedPreferences.edit().clear().apply()
                // On the final task, the event's end time is stored, the new status is published
                // on both subjects, CHRISTMAS_WIZARD is granted and the bonus event is logged.
                if (isFinished) {
                    val lastTleCompleted = repo.prefs.longPreference(0L, "lastCompleteTleEndTime")
                    lastTleCompleted.set(it.endTime)
                    val newStatus = TleStatus(6)
                    tleManager.status = newStatus
                    tleManager.statusSubject.onNext(newStatus)
                    tleManager.completionSubject.onNext(Unit)
                    val tleFinishAchievement =
                        Achievement.CHRISTMAS_WIZARD
                    tleManager.achievementsRepository.apply {
                        clearPending(tleFinishAchievement)
                        PreferenceUpdater.update(
                            grantedAchievements,
                            AddAchievementAction(tleFinishAchievement, 2)
                        )
                    }
                    val analytics = tleManager.analytics
                    // The same event goes to the event logger with its params converted by
                    // BundleMapper, to the logging services and to the event observer.
                    val event = EventFactory.create("Christmas Bonus Received")
                    val params = event.params
                    val paramsMap = BundleMapper.toMap(params, EventTracker.ParamsMapper)
                    val eventName = event.name
                    analytics.eventLogger.logEvent(eventName, paramsMap)
                    analytics.logToServices(event)
                    analytics.eventObserver.onEvent(event)
                    Timber.d("TrackEvent: $eventName with ${params?.toString()}")
                }
            }
        } else {
            // Other achievements are cleared from pending before they are added to the granted
            // set.
            achievementsInteractor.achievementsRepository.apply {
                clearPending(achievement)
                PreferenceUpdater.update(
                    grantedAchievements,
                    AddAchievementAction(achievement, 2)
                )
            }
        }
    }

    /**
     * Each bonus is applied separately with the ACHIEVEMENTS banner type; an empty list grants
     * nothing.
     */
    private fun grantTools(list: List<AchievementBonus>) {
        list.forEach {
            fillToolInteractor.useBooster(it.type, it.count, CampaignBannerType.ACHIEVEMENTS)
        }
    }

    private fun observeReward() {
        rewardedVideoManager.observeRewards(RewardPayload::class)
            .map { it as RewardPayload }
            // Rewards arrive on the io scheduler; the claim event is set on the main thread.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                val x2Bonuses = data.bonuses.map {
                    // Example: a bonus of count 3 becomes 6. The same Point is reused, so the
                    // animation targets the original view location.
                    AchievementBonus(
                        type = it.type, count = it.count * 2, viewLocation = it.viewLocation
                    )
                }
                showClaimAnimationEvent.value = AchievementBonusClaimData(bonuses = x2Bonuses)
                grantAchievement()
                // The video's payload granted the base counts once; these make the doubled ones shown.
                grantTools(data.bonuses)
            })
            .addTo(onClearedDisposable)
    }

    /**
     * Only the first bonus of each type is sent, and absent types stay null. Example: [HINT 2,
     * BOMB 1] gives hints=2, bombs=1, undos=null and swaps=null.
     */
    fun onClaimX2Clicked() {
        val bonuses = data.bonuses
        val dailyBonus = DailyBonus.fromReward(
            ShopReward(
                hints = bonuses.firstOrNull { it.type == BoosterType.HINT }?.count,
                undos = bonuses.firstOrNull { it.type == BoosterType.UNDO }?.count,
                bombs = bonuses.firstOrNull { it.type == BoosterType.BOMB }?.count,
                swaps = bonuses.firstOrNull { it.type == BoosterType.SWAP }?.count,
                addNumbers = null,
                hasNoAds = false
            )
        )
        val rewardArgs = mapOf(
            "ARG_VIDEO_REWARD" to RewardPayload(
                label = null,
                reward = dailyBonus
            )
        )
        // Nothing is granted here; granting waits until the reward comes back through the
        // subscription set up in init.
        campaignsRepository.sendEvent(
            event = CampaignEvent.DOUBLE_ACHIEVEMENTS_REWARD,
            payload = rewardArgs
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The manager is reset after the base class has disposed the subscriptions.
        rewardedVideoManager.reset()
    }

    /**
     * Grants the base counts with no video and no claim animation event.
     */
    fun onOpenBoxClicked() {
        grantAchievement()
        grantTools(data.bonuses)
    }

    fun onReadyToExit() {
        // Uses postValue, so the event is delivered on the main thread even when this is called
        // from another thread.
        closeDialogEvent.postValue(source)
        campaignsRepository.sendEvent(CampaignEvent.NEW_ACHIEVEMENT_OPEN)
    }
}
