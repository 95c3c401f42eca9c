/*
 * Computes the Christmas time-limited event status from the remote event config, the stored
 * pending and completed task ids, and a recompute trigger, then publishes it on the main thread.
 * Each status is cached in status and pushed to statusSubject. Each status also sets a main-thread
 * timer that fires completionSubject to compute again; the app coming to the foreground fires it
 * too. Task starts are tracked through ChristmasEventLambda whenever a status arrives once the app
 * has been in the foreground.
 */
package christmas.tle

import achievements.AchievementType
import achievements.StatsRepository
import achievements2.AchievementsRepository
import android.os.Handler
import android.os.Looper
import app.consent4.EventTracker
import app.lifecycle.ForegroundManager
import app.sound.SoundManager
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import logging.Logger2
import prefs.observe
import remoteconfig.FeaturesRepository
import app.navigation.ScreenDispatcher
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChristmasTleController @Inject constructor(
    val tleInfoRepository: TaskRepository,
    featuresRepository: FeaturesRepository,
    foregroundManager: ForegroundManager,
    val achievementsRepository: AchievementsRepository,
    val christmasRepository: StatsRepository,
    val soundEffectPlayer: SoundManager,
    val analytics: EventTracker,
) {
    /**
     * Holds no value until the first computed status; new subscribers get the latest one.
     */
    val statusSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<TleStatus> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    /**
     * Starts with Unit so the combined status can emit as soon as config and tasks have values.
     * Each later Unit forces a recompute with the latest inputs.
     */
    val completionSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Unit> =
        io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(Unit)

    /**
     * Carries only the recheck posts, so removeCallbacksAndMessages(null) below leaves at most one
     * pending.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Follows hasUnlockedTask of the cached status, not isActive; false until a status is
     * computed.
     */
    val isTleActive: Boolean
        get() = status.info?.hasUnlockedTask == true

    /**
     * Set on the main thread in doOnNext, before statusSubject emits, so subscribers that read it
     * see the new status.
     */
    var status: TleStatus = TleStatus()

    init {
        foregroundManager.foregroundSubject
            .filter { it }
            .subscribe { completionSubject.onNext(Unit) }
        val ps: io.reactivex.rxjava3.core.Observable<Boolean> = foregroundManager.foregroundSubject

        run {
            // Valid task numbers; the union of stored ids is cut down to this set. For example,
            // with three AchievementType values, pending {2, 7} and completed {1} give {1, 2}.
            val taskSet = getAllTaskNumbers()

            val pending: io.reactivex.rxjava3.core.Observable<Set<Int>> = tleInfoRepository.pendingTasks.observe().subscribeOn(
                io.reactivex.rxjava3.schedulers.Schedulers.io()
            ).map { ToIdListFunctionAlt(it).toSet() }

            val signed: io.reactivex.rxjava3.core.Observable<Set<Int>> = tleInfoRepository.completedTasks.observe().subscribeOn(
                io.reactivex.rxjava3.schedulers.Schedulers.io()
            ).map { ToIdListFunction(it).toSet() }

            // Emits only after both stores have emitted, then again on each change of either.
            val st: io.reactivex.rxjava3.core.Observable<Set<Int>> = io.reactivex.rxjava3.core.Observable.combineLatest(
                pending,
                signed
            ) { pending, signed ->
                (pending + signed).intersect(taskSet)
            }

            val du = featuresRepository.observeOption(ObserveConfigFunction)
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

            // Recomputes the status on every emission of the config, the task set or
            // completionSubject.
            val done: io.reactivex.rxjava3.core.Observable<TleStatus> =
                io.reactivex.rxjava3.core.Observable.combineLatest(du, st, completionSubject) { taskData, taskCompleted, _ ->
                    val isActive = taskData.endDate.isInFuture()
                    // A null task number leaves hasUnlockedTask false, nextTaskNumber and
                    // nextTaskTime at 0, and no bonus.
                    val taskNumberToAchieve = taskData.getTaskNumberToAchieveAt()
                    val now = System.currentTimeMillis()
                    TleStatus(
                        isActive = isActive,
                        info = TleInfo(
                            id = taskData.tleId,
                            type = taskData.tleType,
                            startTime = taskData.startDate.time,
                            endTime = taskData.endDate.time,
                            hasUnlockedTask = taskNumberToAchieve != null,
                            nextTaskNumber = taskNumberToAchieve ?: 0,
                            nextTaskTime = taskNumberToAchieve?.let { taskData.getTaskAchievedTimeForNumber(it) }?.time
                                ?: 0,
                            nextTaskBonus = taskNumberToAchieve?.let { taskData.getTaskBonusesForNumber(it) }
                                ?: emptyMap(),
                            completedTasksCount = taskCompleted.size,
                            totalTasksCount = taskData.getTasksCompletedAt().size,
                        ),
                        nextCheckDelay = when {
                            // Before the start, recheck 30 s after the start time. While active,
                            // e.g. now 125_000 ms gives 125 % 60 = 5 and a delay of 56_000 ms.
                            // After the end, -1 schedules nothing.
                            taskData.startDate.isInFuture() -> taskData.startDate.time - now + 30_000
                            taskData.endDate.isInFuture() -> (now / 1000).let { 60_000 - (it % 60) * 1000 } + 1000
                            else -> -1L
                        },
                    )
                }

            // Computed on the io scheduler and delivered on the main thread. An error is only
            // logged and ends this chain, so no further statuses are published.
            done.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext { status = it }
                .subscribeBy(
                onError = { error: Throwable -> Logger2.shared.info(error.toString()) },
                onNext = { newStatus: TleStatus ->
                    statusSubject.onNext(newStatus)
                    mainHandler.removeCallbacksAndMessages(null)

                    val delay = newStatus.nextCheckDelay
                    if (delay > 0) {
                        // The posted Unit recomputes the status, which schedules the next check; a
                        // delay of -1 ends the loop until another trigger.
                        mainHandler.postDelayed({ completionSubject.onNext(Unit) }, delay)
                    }
                },
            )

            // Once the app has been in the foreground, every new status goes to the tracking kind
            // of ChristmasEventLambda. The last status goes there again on each return to the
            // foreground, and repeats are dropped there by the stored task number.
            ScreenDispatcher.observeOnMain(
                    io.reactivex.rxjava3.core.Observable.combineLatest(
                        statusUpdates(),
                        ps
                            .filter { it }
                    ) { t: TleStatus, _: Boolean -> t }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()),
                    "observeOn(...)",
                ).subscribeBy(onNext = { ChristmasEventLambda(this, 0)(it) })
        }
    }

    /**
     * Main-thread view of statusSubject that replays the latest status to each new subscriber.
     */
    fun statusUpdates(): io.reactivex.rxjava3.core.Observable<TleStatus> {
        return statusSubject.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Clears the stored tasks, the last complete end time and every christmasRepository
     * preference. Setting the last started task to 0 lets the next unlocked task, numbered from 1,
     * be tracked again.
     */
    fun reset() {
        tleInfoRepository.completedTasks.set(emptySet())
        tleInfoRepository.pendingTasks.set(emptySet())
        tleInfoRepository.preferences.longPreference(0L, "lastCompleteTleEndTime").set(0L)
        tleInfoRepository.preferences.intPreference(0, "lastStartedTaskNumber").set(0)
        christmasRepository.prefs.sharedPreferences.edit().clear().apply()
    }

    /** The task store (stored task ids and the TLE preferences). */
    val taskRepository: TaskRepository get() = tleInfoRepository

    /** TLE types this build does not run. */
    val tleTypeFilter: TleTypeFilter = TleTypeFilter()

    /** Whether the event runs now (the last status computed). */
    fun isActive(): Boolean = status.isActive

    /** Clears the stored task progress, as a new TLE id starts. */
    fun resetTasks() = reset()

    companion object {
        @JvmField
        val REFILL_AMOUNTS: Map<BoosterType, Int> = mapOf(
            BoosterType.HINT to 100,
            BoosterType.SWAP to 50,
            BoosterType.BOMB to 20
        )

        /** Task numbers are the 1-based positions of the AchievementType values. */
        /** The event's steps in order: one a task, numbered from 1. */
        @JvmStatic
        fun tleSteps(): List<Int> = getAllTaskNumbers().sorted()

        @JvmStatic
        fun getAllTaskNumbers(): Set<Int> {
            // Maps each AchievementType value to its 1-based position; for example, four values
            // give {1, 2, 3, 4}.
            return AchievementType.values().map { AchievementType.values().indexOf(it) + 1 }.toSet()
        }
    }
}

/**
 * Compares with the clock at the moment of the call; a time equal to now is not in the future.
 */
private fun java.util.Date.isInFuture(): Boolean = time > System.currentTimeMillis()
