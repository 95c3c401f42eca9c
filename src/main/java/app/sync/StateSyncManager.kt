package app.sync

import android.annotation.SuppressLint
import achievements2.AchievementsRepository
import achievements2.AchievementParser
import app.consent4.EventTracker
import app.lifecycle.ForegroundManager
import app.functions.ExtractProgressMapOrEmpty
import app.functions2.GaladrielRepository
import game.GameMode
import app.leaderboard.GameProgress
import app.leaderboard.Progress
import app.game.json.GameStatsManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

@SuppressLint("CheckResult")
@Singleton
class StateSyncManager @Inject constructor(
    val userSession: SubUserPreferences,
    val syncRepository: GaladrielRepository,
    val statsProvider: SyncDependencies,
    val preferences: ForegroundManager,
    val productSource: AchievementsRepository,
    val cache: EventTracker,
) {

    /**
     * Backed by a single thread, so save and sync steps scheduled here run one at a time.
     */
    val scheduler =
        io.reactivex.rxjava3.schedulers.Schedulers.from(Executors.newSingleThreadExecutor())

    val loadingState = io.reactivex.rxjava3.subjects.BehaviorSubject.create<SyncStatus>()

    var saveSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    var restoreState = io.reactivex.rxjava3.subjects.BehaviorSubject.create<ApprovalResult>()

    fun saveState(onSuccess: () -> Unit, onError: () -> Unit) {
        logging.Logger.d("saveState")

        // A sync zipped with the old instance receives Skipped and drops its restore. The
        // replacement keeps later syncs from seeing that value.
        logging.Logger.d("resetRestoreApproval")
        restoreState.onNext(ApprovalResult.Skipped)
        restoreState = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

        (
            awaitTrue(syncRepository)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .filter { syncRepository.isAuthorized() }
                .map {
                    // Reached only for authorized users. Otherwise nothing is emitted and neither
                    // callback runs.
                    val progressHashMap = hashMapOf<String, Any>()

                    // Fails if the preference is missing or not a String, which ends in onError.
                    val userId = userSession.preferences.entry("sub_user").get()
                    // The same tag is uploaded and, after success, stored locally as "sync_tag".
                    val tag = newSyncTag()

                    val boosters = statsProvider.store.getStatus()
                    // Booster counts are stored as strings.
                    progressHashMap.putAll(
                        mapOf(
                            "hints" to boosters.hints.toString(),
                            "undos" to boosters.undos.toString(),
                            "bombs" to boosters.bombs.toString(),
                            "swaps" to boosters.swaps.toString(),
                            "addNumbers" to boosters.addNumbers.toString(),
                        )
                    )
                    progressHashMap["save_time"] = System.currentTimeMillis().toString()
                    progressHashMap["sync_tag"] = tag

                    // Every key is stored with the current user as its suffix ("hints:<user>"), as
                    // the restore helpers (SyncRxHelpers) read it.
                    val map = progressHashMap
                        .mapKeysTo(HashMap<String, Any>()) { "${it.key}:$userId" }
                        .toMutableMap()

                    val achievementsRepository = statsProvider.settings
                    // Both sources are parsed together, and toSet drops achievement ids that
                    // appear in both.
                    val uniqueAchievementIds =
                        AchievementParser.parseAchievements(
                            achievementsRepository.unlockedAchievementIds.get() +
                                syncRepository.prefsDataSource.grantedAchievements.get()
                        )
                            .map { it.key }
                            .toSet()

                    // Holds one entry per mode that keeps stats. If two modes share a key,
                    // associateBy keeps the later one.
                    val gameProgressMap = GameStatsManager.STATS_MODES
                        .associateBy(
                            { it.key },
                            { gameMode ->
                                val gameStats = statsProvider.logger
                                // Each field takes the mode's matching local statistic; the
                                // points, games and wins totals keep their defaults.
                                GameProgress(
                                    maxSingleGamePairs = gameStats.getMaxPairsRemovedForMode(gameMode),
                                    totalPairs = gameStats.getTotalPairsRemovedForMode(gameMode),
                                    maxSingleGameTime = gameStats.getMaxTimeForMode(gameMode),
                                    totalGameTime = gameStats.getTotalTime(gameMode),
                                    maxPairsNoUndo = gameStats.getMaxUndoFreeStreakForMode(gameMode),
                                    maxPairsNoHints = gameStats.getMaxHintsFreeStreakForMode(gameMode),
                                    fastestGameWonTime = gameStats.getBestTimeForMode(gameMode),
                                )
                            },
                        )

                    val progress =
                        Progress(
                            uniqueAchievementIds,
                            gameProgressMap,
                        )

                    // Added after the suffixing, so "user_progress" is the only key without the user
                    // id.
                    map["user_progress"] = progress

                    // The tag travels with the map so the success handler stores exactly what was
                    // uploaded.
                    map to tag
                }
                .switchMapSingle { (map, tag) ->
                    syncRepository.saveProgress(map)
                        .retryWithDelay()
                        .map { tag }
                }
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { tag ->
                userSession.preferences.entry("sync_tag").set(tag)
                logging.Logger.d("Progress is saved")
                // Runs only after the remote save succeeded and the local tag was updated.
                onSuccess.invoke()
            },
            { throwable ->
                timber.log.Timber.e(throwable)
                onError.invoke()
            },
        )
    }

    /**
     * The step between the fetch and the restore: a user without a sub user whose cloud copy still
     * holds boosters is asked first (the approval request MainActivity answers with the approve
     * dialog, which pushes Approved or Denied to restoreState); anyone else restores at once.
     */
    fun requestRestoreApproval(map: Map<String, Any>): Map<String, Any> {
        if (!userSession.hasSubUser() && needsSync(map, statsProvider, null)) {
            logging.Logger.d("requestRestoreApproval")
            loadingState.onNext(SyncStatus(isSynchronizing = true, isApprovalRequired = true))
        } else {
            restoreState.onNext(ApprovalResult.Approved)
        }
        return map
    }

    fun syncState() {
        logging.Logger.d("syncState")

        logging.Logger.d("resetRestoreApproval")
        restoreState.onNext(ApprovalResult.Skipped)
        restoreState = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

        // Cancels a previous sync still in flight, including one waiting for approval.
        saveSubscription?.dispose()

        saveSubscription = awaitTrue(syncRepository)
            .doOnSubscribe { loadingState.onNext(SyncStatus(true, false)) }
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .switchMapSingle {
                // A new trigger from awaitTrue cancels an unfinished fetch.
                syncRepository.getProgress()
                    .retryWithDelay()
            }
            .observeOn(scheduler)
            .map { ExtractProgressMapOrEmpty(it) }
            .map { requestRestoreApproval(it) }
            .map {
                logging.Logger.d("progressState:${it.size}")

                val progressState = ProgressMapStateCreator(it)

                // The state is built from the fetched map; it is applied once the restore is
                // approved.
                progressState.create()
            }
            .zipWith(restoreState) { state, approval -> Pair(state, approval) }
            .take(1)
            // A skipped approval cancels this pending restore.
            .filter { (_, restoreState) ->
                when (restoreState) {
                    // Skipped means nothing is restored, although the fetch already happened.
                    ApprovalResult.Skipped -> false
                    else -> true
                }
            }
            .doFinally {
                // Runs on success, error, filtering or dispose, so the loading flag is always
                // cleared.
                loadingState.onNext(SyncStatus(false, true))
            }
            .subscribe(
                { (progressMap, approval) ->
                    val boosters = progressMap.boosters
                    // Boosters are optional in the fetched state, so local boosters stay unchanged
                    // when they are absent.
                    // Denied (the restore popover cancelled) keeps the local boosters; the game
                    // progress and achievements below are restored either way.
                    if (boosters != null && approval == ApprovalResult.Approved) {
                        statsProvider.applyBoosters(boosters)
                    }

                    syncRepository.prefsDataSource.grantedAchievements.set(progressMap.claimedAchievements)

                    progressMap
                        .gameProgress
                        .forEach { (gameString, progress) ->
                            try {
                                // first throws for an unknown mode key. The catch skips that entry
                                // so the other modes still apply.
                                val gameMode = GameMode.entries.first { it.key == gameString }
                                statsProvider.applyCurrentGameProgress(gameMode, progress)
                            } catch (throwable: Throwable) {
                                timber.log.Timber.e(throwable)
                            }
                        }
                },
                { throwable -> timber.log.Timber.e(throwable) },
            )
    }
}
