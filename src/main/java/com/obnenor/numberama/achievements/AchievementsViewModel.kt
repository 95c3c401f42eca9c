/*
 * Keeps a sorted list of achievement items in achievementsData, with a TLE progress card on top
 * while the TLE is active, and turns unlock clicks into grant-dialog data. Repository key sets,
 * TLE status and a refresh trigger are combined in one Rx chain. Every emission rebuilds all
 * items, sorts and filters them, and a highlight flag decides whether the last claimed achievement
 * is moved to the top. The flag is shared by that chain and its subscriber, which clears it after
 * the first delivered list. Both click handlers feed one private method that either hands the data
 * to the app events repository or posts it to the view.
 */
package com.obnenor.numberama.achievements

import achievements.AchievementType
import androidx.lifecycle.MutableLiveData
import app.achievements.Achievement
import app.achievements.AchievementItem
import app.campaign.CampaignEvent
import app.campaign.CampaignFinder
import app.consent4.EventTracker
import app.navigation.ScreenDispatcher
import app.navigation.ScreenRouter
import app.store.AppEventsRepository
import app.tle.AchievementData
import app.tle.ProgressData
import app.wordle.WordleStateRepository
import christmas.tle.ChristmasTaskProvider
import christmas.tle.ChristmasTleController
import christmas.tle.TleStatus
import christmas.tle.TaskIdUtils
import com.obnenor.numberama.R
import com.obnenor.numberama.base.vm.BaseViewModel
import com.obnenor.numberama.base.vm.SingleLiveEvent
import com.obnenor.numberama.game.dialogs.achievment.AchievementBonus
import com.obnenor.numberama.game.dialogs.achievment.AchievementBoxType
import com.obnenor.numberama.game.dialogs.achievment.GrantAchievementData
import achievements2.SetToAchievementsMapper
import achievements2.SetUnionCombiner
import app.achievements.AchievementItemFactory
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import logging.Logger
import remoteconfig.FeaturesRepository

/**
 * A non-null lastClaimedAchievement is highlighted once; isReturn only decides whether this open
 * is reported to analytics.
 */
class AchievementsViewModel @Inject constructor(
    private val getAchievementsInteractor: AchievementsDependencies,
    private val router: ScreenRouter,
    private val analytics: EventTracker,
    private val appEventsRepository: AppEventsRepository,
    private val campaignsRepository: CampaignFinder,
    private val screenSource: AchievementsSource,
    private val tleManager: ChristmasTleController,
    private val tleBuilder: ChristmasTaskProvider,
    private val featuresRepository: FeaturesRepository,
    private val wordleRepository: WordleStateRepository,
    private val lastClaimedAchievement: Achievement?,
    isReturn: Boolean
) : BaseViewModel() {

    /**
     * Each value pairs the display list with whether it was built with the last claimed
     * achievement moved to the top; only the first list after opening can carry true.
     */
    val achievementsData = MutableLiveData<Pair<List<AchievementItemFilter>, Boolean>>()
    val showAchievementGrantDialog = SingleLiveEvent<GrantAchievementData>()

    private var shouldHighLightLastClaimed: Boolean = lastClaimedAchievement != null
    /**
     * Holds Unit from the start, so the combineLatest in subscribeToAchievements does not wait for
     * it, and each further Unit re-runs the combiner with the latest values. It is declared before
     * init, which reads it, so it is already set there.
     */
    private val refreshSubject = BehaviorSubject.createDefault(Unit)

    init {
        subscribeToAchievements()
        startHighlightTimer()
        // A return to the screen is not reported as a new open.
        if (!isReturn) {
            analytics.trackEvent("Achievements Opened", "Source" to screenSource.analyticsName)
        }
    }

    // Earned first, then locked items (with progress first), unlocked ones last
    private val achievementsComparator get() = Comparator<AchievementItem> { first, second ->
        val firstAchievement = first.achievement
        val secondAchievement = second.achievement

        when {
            // Ties inside each group fall back to Achievement's own compareTo, so the order within
            // a group does not depend on the input order.
            first.isEarned && second.isEarned -> firstAchievement.compareTo(secondAchievement)
            first.isEarned -> -1
            second.isEarned -> 1

            first.isUnlocked && second.isUnlocked -> firstAchievement.compareTo(secondAchievement)
            first.isUnlocked -> 1
            second.isUnlocked -> -1

            // This branch takes both equal cases, so the two after it are the only mixed ones.
            first.hasProgress && second.hasProgress || !first.hasProgress && !second.hasProgress ->
                firstAchievement.compareTo(secondAchievement)
            first.hasProgress -> -1
            second.hasProgress -> 1

            else -> 0
        }
    }

    /**
     * Returns 0 for any two items that are both, or neither, the last claimed one. sortedWith is
     * stable, so applying this after the main sort only lifts that item to the front: [A, B, C]
     * with C last claimed becomes [C, A, B].
     */
    private val highLightComparator get() = Comparator<AchievementItem> { first, second ->
        if (first.achievement == lastClaimedAchievement && second.achievement != lastClaimedAchievement) {
            -1
        } else if (second.achievement == lastClaimedAchievement && first.achievement != lastClaimedAchievement) {
            1
        } else {
            0
        }
    }

    /**
     * Runs only when there is something to highlight: one second later a Unit on refreshSubject
     * makes the chain rebuild the list. If the first list was already delivered, the flag is false
     * by then, so the rebuild comes out in plain order with false.
     */
    private fun startHighlightTimer() {
        if (shouldHighLightLastClaimed) {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refreshSubject.onNext(Unit) }
                .addTo(onClearedDisposable)
        }
    }

    /**
     * Builds and subscribes the whole display chain once, tied to onClearedDisposable. Each
     * repository stream becomes a Flowable that keeps only the latest value, then an RxJava 3
     * Observable through its Publisher interface.
     */
    private fun subscribeToAchievements() {
        val repository = getAchievementsInteractor.achievementsRepository

        // combineLatest emits only after every source has emitted at least once, so an empty
        // storage must still emit to show anything. A claim adds to the granted keys, so they are
        // watched too.
        val achievementItems = Observable.combineLatest(
            Observable.combineLatest(
                Observable.fromPublisher(repository.unlockedAchievementIds.asObservable().toFlowable(BackpressureStrategy.LATEST)),
                Observable.fromPublisher(repository.grantedAchievements.asObservable().toFlowable(BackpressureStrategy.LATEST)),
                SetUnionCombiner<Set<String>, Set<String>, Set<String>>()
            ),
            Observable.fromPublisher(repository.pendingAchievements.asObservable().toFlowable(BackpressureStrategy.LATEST)),
            SetUnionCombiner<Set<String>, Set<String>, Set<String>>()
        )
            .subscribeOn(Schedulers.io())
            .map { SetToAchievementsMapper(it) }

        // Every achievement the item factory can draw becomes an item, with its stored progress and
        // its pending and unlocked (locally or granted remotely) state; the listed ones only trigger
        // the rebuild.
        val achievementsStream = achievementItems
            .map { _ ->
                Achievement.all().filter(AchievementItemFactory::hasItem).map { achievement ->
                    AchievementItemFactory.create(
                        achievement,
                        repository.isPending(achievement),
                        repository.isKeyUnlocked(achievement.key),
                        repository.getProgress(achievement),
                        false
                    )
                }
            }

        // Emits whenever the item list, the TLE status or refreshSubject emits, once each of them
        // has emitted at least once. If statusUpdates() never emits, no list reaches the screen.
        val itemsWithTle = Observable.combineLatest(
            achievementsStream,
            tleManager.statusUpdates(),
            refreshSubject
        ) { achievements: List<AchievementItem>, tleStatus: TleStatus, _: Unit ->
            val mappedList = mapAchievements(achievements, tleStatus)
            // The sorted items come first; a TLE card, if any, is inserted at index 0 afterwards,
            // above even a highlighted item.
            val result = ArrayList<AchievementItemFilter>()
            result.addAll(mappedList)
            if (tleStatus.isActive) {
                // An active status without info adds no card. achieved is true when the
                // completed-task list, decoded by TaskIdUtils, already holds the next task's
                // number.
                tleStatus.info?.let { info ->
                    val achieved = TaskIdUtils.toIntList(tleBuilder.tleInfoRepository.completedTasks.get())
                        .contains(info.nextTaskNumber)
                    // nextTaskNumber is 1-based: 5 gives index 4, and num below is 5 again, since
                    // indexOf finds a constant at its own index. A number outside 1..values().size
                    // throws.
                    val item = AchievementType.values()[info.nextTaskNumber - 1]
                    val progress = tleBuilder.tasksController.getTaskProgress(item)
                    val num = AchievementType.values().indexOf(item) + 1
                    val data = ProgressData(
                        num,
                        when (item) {
                            AchievementType.TASK_1 -> R.string.tle_achievement_1_title
                            AchievementType.TASK_2 -> R.string.tle_achievement_2_title
                            AchievementType.TASK_3 -> R.string.tle_achievement_3_title
                            AchievementType.TASK_4 -> R.string.tle_achievement_4_title
                            AchievementType.TASK_5 -> R.string.tle_achievement_5_title
                            AchievementType.TASK_6 -> R.string.tle_achievement_6_title
                            AchievementType.TASK_7 -> R.string.tle_achievement_7_title
                            AchievementType.TASK_8 -> R.string.tle_achievement_8_title
                            AchievementType.TASK_9 -> R.string.tle_achievement_9_title
                            AchievementType.TASK_10 -> R.string.tle_achievement_10_title
                            AchievementType.TASK_11 -> R.string.tle_achievement_11_title
                            AchievementType.TASK_12 -> R.string.tle_achievement_12_title
                            AchievementType.TASK_13 -> R.string.tle_achievement_13_title
                            AchievementType.TASK_14 -> R.string.tle_achievement_14_title
                            AchievementType.TASK_15 -> R.string.tle_achievement_15_title
                            AchievementType.TASK_16 -> R.string.tle_achievement_16_title
                            AchievementType.TASK_17 -> R.string.tle_achievement_17_title
                            AchievementType.TASK_18 -> R.string.tle_achievement_18_title
                            AchievementType.TASK_19 -> R.string.tle_achievement_19_title
                            AchievementType.TASK_20 -> R.string.tle_achievement_20_title
                            AchievementType.TASK_21 -> R.string.tle_achievement_21_title
                            AchievementType.TASK_22 -> R.string.tle_achievement_22_title
                            AchievementType.TASK_23 -> R.string.tle_achievement_23_title
                            AchievementType.TASK_24 -> R.string.tle_achievement_24_title
                        },
                        when (item) {
                            AchievementType.TASK_1 -> R.string.tle_achievement_1_description
                            AchievementType.TASK_2 -> R.string.tle_achievement_2_description
                            AchievementType.TASK_3 -> R.string.tle_achievement_3_description
                            AchievementType.TASK_4 -> R.string.tle_achievement_4_description
                            AchievementType.TASK_5 -> R.string.tle_achievement_5_description
                            AchievementType.TASK_6 -> R.string.tle_achievement_6_description
                            AchievementType.TASK_7 -> R.string.tle_achievement_7_description
                            AchievementType.TASK_8 -> R.string.tle_achievement_8_description
                            AchievementType.TASK_9 -> R.string.tle_achievement_9_description
                            AchievementType.TASK_10 -> R.string.tle_achievement_10_description
                            AchievementType.TASK_11 -> R.string.tle_achievement_11_description
                            AchievementType.TASK_12 -> R.string.tle_achievement_12_description
                            AchievementType.TASK_13 -> R.string.tle_achievement_13_description
                            AchievementType.TASK_14 -> R.string.tle_achievement_14_description
                            AchievementType.TASK_15 -> R.string.tle_achievement_15_description
                            AchievementType.TASK_16 -> R.string.tle_achievement_16_description
                            AchievementType.TASK_17 -> R.string.tle_achievement_17_description
                            AchievementType.TASK_18 -> R.string.tle_achievement_18_description
                            AchievementType.TASK_19 -> R.string.tle_achievement_19_description
                            AchievementType.TASK_20 -> R.string.tle_achievement_20_description
                            AchievementType.TASK_21 -> R.string.tle_achievement_21_description
                            AchievementType.TASK_22 -> R.string.tle_achievement_22_description
                            AchievementType.TASK_23 -> R.string.tle_achievement_23_description
                            AchievementType.TASK_24 -> R.string.tle_achievement_24_description
                        },
                        item.goal,
                        progress,
                        achieved
                    )

                    // Milliseconds until the next task; this is negative once that time has
                    // passed.
                    val timeLeft = info.nextTaskTime - System.currentTimeMillis()
                    val labels = tleBuilder.timeFormatter
                    // From one hour up, whole hours and leftover minutes are shown. Under an hour,
                    // minutes are rounded down but kept at least 1, so 30,000 ms, or a negative
                    // value, shows 1 minute.
                    val time = if (timeLeft >= 3600000L) {
                        val hours = timeLeft / 3600000L
                        // Example: 5,400,000 ms gives hours 1 and minutes 30, both shown;
                        // 7,200,000 ms gives hours 2 and minutes 0, so only the hours label is
                        // used.
                        val minutes = (timeLeft - 3600000L * hours) / 60000L
                        if (hours == 0L) {
                            "$minutes${labels.minutes.value}"
                        } else if (minutes == 0L) {
                            "$hours${labels.hours.value}"
                        } else {
                            "$hours${labels.hours.value} $minutes${labels.minutes.value}"
                        }
                    } else {
                        "${(timeLeft / 60000L).coerceAtLeast(1L)}${labels.minutes.value}"
                    }

                    result.add(
                        0,
                        AchievementItemFilter.TleAchievementFilter(
                            AchievementData(
                                hasUnlockedTask = info.hasUnlockedTask,
                                nextTask = data,
                                nextTaskTime = time,
                                nextTasBonus = info.nextTaskBonus,
                                completedTasksCount = info.completedTasksCount,
                                totalTasksCount = info.totalTasksCount
                            )
                        )
                    )
                }
            }
            result
        }

        // onNext assigns LiveData.value directly, which LiveData permits only on the main thread.
        // The list carries the current flag, which is then cleared, so every later list comes with
        // false and is built without the highlight sort. After onError the chain ends and the list
        // stops updating.
        ScreenDispatcher.observeOnMain(itemsWithTle, "observeOn(...)")
            .subscribeBy(
                onError = { Logger.error("Error loading achievements") },
                onNext = {
                    achievementsData.value = Pair(it, shouldHighLightLastClaimed)
                    shouldHighLightLastClaimed = false
                }
            )
            .addTo(onClearedDisposable)
    }

    /**
     * Sorts with achievementsComparator, drops the TLE items that filterTleAchievements rejects,
     * then, only while the highlight flag is set, lifts the last claimed item to the front.
     */
    private fun mapAchievements(
        achievements: List<AchievementItem>,
        tleStatus: TleStatus
    ): List<AchievementItemFilter> {
        val sortedList = achievements.sortedWith(achievementsComparator)
        val filteredList = mutableListOf<AchievementItem>()
        sortedList.forEach {
            if (filterTleAchievements(it, tleStatus)) {
                filteredList.add(it)
            }
        }

        val resultList =
            if (shouldHighLightLastClaimed) {
                filteredList.sortedWith(highLightComparator)
            } else {
                filteredList
            }

        return resultList.map { AchievementItemFilter.AchievementMatchFilter(it) }
    }

    /**
     * Non-TLE items and unlocked TLE items always stay. A pending TLE item stays only while the
     * TLE is inactive, and any other TLE item is hidden. Checks run in this order, so an item that
     * is both unlocked and pending stays even while the TLE is active.
     */
    private fun filterTleAchievements(achievement: AchievementItem, tleStatus: TleStatus): Boolean {
        return when {
            !achievement.achievement.isTle -> true
            achievement.isUnlocked -> true
            achievement.isPending -> !tleStatus.isActive
            else -> false
        }
    }

    /**
     * From the game screen button or a deep link, the history is cleared and the data is pushed to
     * achievementEvents 500 ms later on an IO thread. Any other source posts it to the
     * SingleLiveEvent field of the same name, and postValue may be called from any thread.
     */
    private fun showAchievementGrantDialog(data: GrantAchievementData) {
        when (screenSource) {
            AchievementsSource.GAME_SCREEN_BUTTON,
            AchievementsSource.DEEP_LINK -> {
                router.clearHistory()
                Schedulers.io().scheduleDirect(
                    { appEventsRepository.achievementEvents.onNext(data) },
                    500,
                    TimeUnit.MILLISECONDS
                )
            }
            else -> showAchievementGrantDialog.postValue(data)
        }
    }

    /**
     * Reports the back tap together with whether a new Wordle game is needed, then clears the
     * router history.
     */
    fun onBackClicked() {
        val isWordleGuessCodeUnsolved = wordleRepository.needsNewGame()
        val data = mapOf("guessCodeUnsolved" to isWordleGuessCodeUnsolved)
        campaignsRepository.trackEvent(CampaignEvent.ACHIEVEMENTS_BACK_TAPPED, data)
        router.clearHistory()
    }

    /**
     * Always grants CHRISTMAS_WIZARD with the bonuses of the next task. When completedTasksCount
     * is one less than totalTasksCount, for example 23 of 24, this is the last claim, so it gets
     * the gold box and isLatestTleAchievement true; otherwise it gets the default box.
     */
    fun onCompleteTleTaskClicked(info: AchievementData) {
        analytics.trackAchievementBonus(AchievementSource.ACHIEVEMENTS_SCREEN)

        val achievement = Achievement.CHRISTMAS_WIZARD
        val bonuses = info.nextTasBonus.map { AchievementBonus(it.key, it.value) }
        val totalTasdks = info.totalTasksCount
        val completedTasks = info.completedTasksCount
        val boxType = if (completedTasks == totalTasdks - 1) {
            AchievementBoxType.GOLD
        } else {
            AchievementBoxType.DEFAULT
        }

        showAchievementGrantDialog(
            GrantAchievementData(
                achievement = achievement,
                bonuses = bonuses,
                boxType = boxType,
                isLatestTleAchievement = completedTasks == totalTasdks - 1
            )
        )
    }

    /**
     * TLE achievements get the fixed REFILL_AMOUNTS, a gold box and isLatestTleAchievement true;
     * others get bonuses from featuresRepository and the default box. Each entry's key and value
     * become one AchievementBonus.
     */
    fun onUnlockAchievementClicked(item: AchievementItem) {
        analytics.trackAchievementBonus(AchievementSource.ACHIEVEMENTS_SCREEN)

        val achievement = item.achievement
        val bonuses = if (achievement.isTle) {
            ChristmasTleController.REFILL_AMOUNTS
        } else {
            featuresRepository.getAchievementBonuses(achievement)
        }

        showAchievementGrantDialog(
            GrantAchievementData(
                achievement = achievement,
                bonuses = bonuses.map { AchievementBonus(it.key, it.value) },
                boxType = if (achievement.isTle) AchievementBoxType.GOLD else AchievementBoxType.DEFAULT,
                isLatestTleAchievement = achievement.isTle
            )
        )
    }
}
