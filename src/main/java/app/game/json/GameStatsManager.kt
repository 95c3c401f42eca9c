/*
 * Answers statistics queries by merging each mode's locally stored GameStats with the remote
 * progress figures held in modeAdjustments. getStatsForMode maps a mode to its prefs-backed
 * source. Each per-mode getter then combines one local value with one GameProgress field by sum,
 * max or min, counting a missing remote entry as zero. The all-mode getters fold the per-mode ones
 * over STATS_MODES. modeAdjustments is filled by a subscription started at construction, so until
 * that first emits, results rest on local values alone.
 */
package app.game.json

import app.di.TetrisPrefsDataSource
import app.functions2.PrefsDataSource
import di.game.ClassicGameMode
import app.leaderboard.GameProgress
import app.gamestate.ClassicGameRandomPrefsSource
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import game.GameMode
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlin.math.min

@Singleton
class GameStatsManager @Inject constructor(
    val classicGame19PrefsDataSource: ClassicGameMode,
    val classicGameRandomPrefsDataSource: ClassicGameRandomPrefsSource,
    val tetrisGameRandomPrefsDataSource: TetrisPrefsDataSource,
    val prefsDataSource: PrefsDataSource
) {
    /**
     * Replaced wholesale on each remote emission; a mode absent from the latest map contributes
     * nothing.
     */
    val modeAdjustments = LinkedHashMap<GameMode, GameProgress>()

    init {
        prefsDataSource.getInitialRemoteProgress().asObservable().subscribeBy(onNext = { value ->
            modeAdjustments.clear()
            modeAdjustments.putAll(value)
        })
    }

    /**
     * Times of zero or below count as no record on either side, and the smaller real time wins:
     * local 0 and remote 95 give 95, local 80 and remote 95 give 80, and both absent give null.
     */
    fun getBestTimeForMode(mode: GameMode): Long? {
        val modeTime = getStatsForMode(mode).prevMaxTimeValue.takeIf { it > 0 }
        val remoteTime = modeAdjustments[mode]?.fastestGameWonTime?.takeIf { it > 0 }

        return when {
            modeTime == null && remoteTime == null -> null
            modeTime == null -> remoteTime
            remoteTime == null -> modeTime
            else -> min(modeTime, remoteTime)
        }
    }

    /**
     * This when must cover every mode of STATS_MODES, so a new stats mode needs a branch here.
     */
    fun getStatsForMode(gameType: GameMode): GameStats = when (gameType) {
        // Each pair of names shares one source, so a mode's stats read the same whichever name the
        // caller passes; any other mode throws.
        GameMode.ClassicGame19, GameMode.CLASSIC -> classicGame19PrefsDataSource
        GameMode.ClassicGameRandom, GameMode.DYNAMIC -> classicGameRandomPrefsDataSource
        GameMode.TetrisGame, GameMode.TETRIS_RANDOM -> tetrisGameRandomPrefsDataSource
        else -> throw IllegalArgumentException("no stats for $gameType")
    }

    fun getTotalPairsForMode(mode: GameMode): Int {
        return getStatsForMode(mode).winsCount +
                (modeAdjustments[mode]?.totalWins ?: 0)
    }

    fun getMaxPairsRemovedForMode(mode: GameMode): Int {
        return max(getStatsForMode(mode).maxPairs, modeAdjustments[mode]?.maxPairsNoHints ?: 0)
    }

    /**
     * Largest of two local values and the remote single-game maximum.
     */
    fun getMaxTimeForMode(mode: GameMode): Long {
        return max(
            getStatsForMode(mode).totalTimeValue,
            max(
                getStatsForMode(mode).totalTimeRaw,
                modeAdjustments[mode]?.maxSingleGameTime ?: 0L
            )
        )
    }

    /**
     * Null only when no stats mode has a positive time on either side.
     */
    fun getBestTime(): Long? {
        return STATS_MODES.mapNotNull { getBestTimeForMode(mode = it) }.minOrNull()
    }

    /**
     * STATS_MODES is never empty, so maxOf does not throw.
     */
    fun getMaxPairsRemoved(): Int {
        return STATS_MODES.maxOf { getMaxPairsRemovedForMode(mode = it) }
    }

    fun getMaxTime(): Long {
        return STATS_MODES.maxOf { getMaxTimeForMode(mode = it) }
    }

    fun getMaxHintsFreeStreak(): Int {
        return STATS_MODES.maxOf { getMaxHintsFreeStreakForMode(mode = it) }
    }

    fun getMaxHintsFreeStreakForMode(mode: GameMode): Int {
        return max(
            getStatsForMode(mode).noHintsStreakTotal, modeAdjustments[mode]?.maxPairsNoUndo
                ?: 0
        )
    }

    fun getMaxMoves(): Int {
        return STATS_MODES.maxOf { getMaxMovesForMode(mode = it) }
    }

    fun getMaxMovesForMode(mode: GameMode): Int {
        return max(
            getStatsForMode(mode).totalPairs, max(
                getStatsForMode(mode).movesCount, modeAdjustments[mode]?.maxSingleGamePoints
                    ?: 0
            )
        )
    }

    /**
     * combineLatest waits for both sources to emit once, then re-emits on any change; the emitted
     * values are ignored and getPairsRemaining reads fresh figures each time.
     */
    fun observePairsRemoved(mode: GameMode): Observable<Int> {
        return Observables.combineLatest(
            getStatsForMode(mode).noHintsStreakStat.asObservable(),
            prefsDataSource.getInitialRemoteProgress().asObservable()
        ).map {
            getPairsRemaining(mode)
        }
    }

    fun getMaxUndoFreeStreak(): Int {
        return STATS_MODES.maxOf { getMaxUndoFreeStreakForMode(mode = it) }
    }

    fun getMaxUndoFreeStreakForMode(mode: GameMode): Int {
        return max(
            getStatsForMode(mode).noUndosStreakCount, max(
                getStatsForMode(mode).noUndosStreak,
                modeAdjustments[mode]?.maxSingleGamePairs ?: 0
            )
        )
    }

    fun getTotalPairsRemovedForMode(mode: GameMode): Int {
        return getStatsForMode(mode).noHintsStreakValue +
                (modeAdjustments[mode]?.totalPairs ?: 0)
    }

    /**
     * Sum of two local counters and the remote total, e.g. 3 and 5 locally with 10 remote give 18.
     */
    fun getPairsRemaining(mode: GameMode): Int {
        val stats = getStatsForMode(mode)
        return stats.currentPairsRemoved +
                stats.noUndosStreak +
                (modeAdjustments[mode]?.totalPoints ?: 0)
    }

    fun getTotalPairsRemovedAll(): Int {
        // Sums the per-mode totals, so each mode's remote figure is counted once.
        return STATS_MODES.sumBy { getTotalPairsRemovedForMode(it) }
    }

    /**
     * The local total already includes the running game's time; the remote total is added on top.
     */
    fun getTotalTime(mode: GameMode): Long {
        return getStatsForMode(mode).totalTimeWithCurrent + (modeAdjustments[mode]?.totalGameTime
            ?: 0L)
    }

    fun getTotalUndos(mode: GameMode): Int {
        return getStatsForMode(mode).noHintsStreakRaw + (modeAdjustments[mode]?.totalGamesFinished
            ?: 0)
    }

    companion object {
        /**
         * The modes that keep their own statistics, by the names the game screens use (CLASSIC,
         * DYNAMIC, TETRIS_RANDOM; ClassicGame19, ClassicGameRandom and TetrisGame name the same
         * three); GameMode names menu options and other modes too.
         */
        val STATS_MODES = listOf(GameMode.CLASSIC, GameMode.DYNAMIC, GameMode.TETRIS_RANDOM)
    }
}
