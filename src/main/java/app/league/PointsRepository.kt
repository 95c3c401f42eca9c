/*
 * Keeps the points for the classic, dynamic and tetris modes, loaded lazily from each mode's game
 * store and published as one Points snapshot on a subject that replays the latest value. addPoints
 * raises only the unclaimed points; claimPoints moves them into the accumulated total and then
 * writes every mode back in the background. Each public path calls ensureLoaded under the object's
 * lock before touching the map.
 */
package app.league

import app.board.CellState
import app.di.TetrisGameRepository
import app.game.json.AbstractPuzzleGame
import com.obnenor.numberama.league.ModePoints
import com.obnenor.numberama.league.Points
import di.game.GameStateRepositoryImpl
import app.gamestate.LocalStore
import game.GameMode
import gamestate.GameState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.EnumMap
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class PointsRepository @Inject constructor(
    private val classicSource: GameStateRepositoryImpl,
    private val dynamicSource: LocalStore,
    private val tetrisSource: TetrisGameRepository
) {

    companion object {
        /**
         * Reads accumulated points from the board's points counter and unclaimed points from its
         * bonus counter, truncating both to Int.
         */
        fun <T: GameState, FE: CellState> loadModeState(game: AbstractPuzzleGame<T, FE>) =
            ModePointsState().apply {
                accumulatedPoints = game.createBoard().pointsCounter().get().toInt()
                currentPoints = game.createBoard().bonusCounter().get().toInt()
            }

        /**
         * Writes a mode's two counters back to its game board, and does nothing for a mode that is
         * not in the map.
         */
        fun <T: GameState, FE: CellState> restoreModeState(
            game: AbstractPuzzleGame<T, FE>,
            repository: PointsRepository,
            mode: GameMode
        ) {
            repository.modePoints[mode]?.let { modeState ->
                game.createBoard().pointsCounter().set(modeState.accumulatedPoints)
                game.createBoard().bonusCounter().set(modeState.currentPoints)
            }
        }

        /**
         * A mode with accumulated 400 and current 50 gives ModePoints(450, 50); an unloaded mode
         * gives zeros.
         */
        fun toModePoints(repository: PointsRepository, mode: GameMode): ModePoints {
            val state = repository.modePoints[mode]
            return if (state != null) {
                ModePoints(state.accumulatedPoints + state.currentPoints, state.currentPoints)
            } else {
                ModePoints(0, 0)
            }
        }
    }

    /**
     * An empty map means nothing has been loaded yet; ensureLoaded relies on this.
     */
    private val modePoints = EnumMap<GameMode, ModePointsState>(GameMode::class.java)
    val pointsSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Points> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    private var points: Points = Points()

    /**
     * Changes only the unclaimed points and persists nothing; a mode missing from the map is
     * ignored, and a negative value lowers the count.
     */
    fun addPoints(points: Int, mode: GameMode) {
        synchronized(this) {
            ensureLoaded()
            modePoints[mode]?.let { it.currentPoints = (modePoints[mode]?.currentPoints ?: 0) + points }
            publishPoints()
        }
    }

    /**
     * With accumulated 400 and current 50 this leaves 450 and 0; the new snapshot is published
     * before the background save begins.
     */
    fun claimPoints(mode: GameMode) {
        synchronized(this) {
            ensureLoaded()
            modePoints[mode]?.let {
                it.accumulatedPoints += it.currentPoints
                it.currentPoints = 0
            }
            publishPoints()
            saveAsync()
        }
    }

    fun getPoints() = synchronized(this) {
        ensureLoaded()
        points
    }

    /**
     * Takes no lock of its own, so callers hold one; once any mode is present it never reloads.
     */
    fun ensureLoaded() {
        if (modePoints.size > 0) {
            return
        }

        modePoints[GameMode.CLASSIC] = loadModeState(classicSource)
        modePoints[GameMode.DYNAMIC] = loadModeState(dynamicSource)
        modePoints[GameMode.TETRIS_RANDOM] = loadModeState(tetrisSource)

        publishPoints()
    }

    /**
     * Nothing waits for the write; it runs on the io scheduler after this method has returned and
     * its lock has been released.
     */
    fun saveAsync() = synchronized(this) {
        ensureLoaded()

        // Writes the per-mode points back to the game stores on the io scheduler
        Completable.fromCallable {
            // Locks again because the callable runs on another thread, where the outer lock is no
            // longer held.
            synchronized(this) {
                restoreModeState(classicSource, this, GameMode.CLASSIC)
                restoreModeState(dynamicSource, this, GameMode.DYNAMIC)
                restoreModeState(tetrisSource, this, GameMode.TETRIS_RANDOM)
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Rebuilds the whole snapshot from the map each time, so every mode's latest values go out
     * together.
     */
    private fun publishPoints() {
        val classicPoints = toModePoints(this, GameMode.CLASSIC)
        val dynamicPoints = toModePoints(this, GameMode.DYNAMIC)
        val tetrisPoints = toModePoints(this, GameMode.TETRIS_RANDOM)
        points = Points(
            classic = classicPoints,
            dynamic = dynamicPoints,
            tetris = tetrisPoints
        )

        Timber.d("classic(${classicPoints.total},${classicPoints.current}) dynamic(${dynamicPoints.total},${dynamicPoints.current})  dynamic(${tetrisPoints.total},) ${tetrisPoints.current}")

        // The subject keeps the latest points, so a later subscriber (after ensureLoaded) gets
        // them at once.
        pointsSubject.onNext(points)
    }
}
