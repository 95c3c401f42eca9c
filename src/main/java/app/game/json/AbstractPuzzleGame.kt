package app.game.json

import app.board.CellState
import gamestate.FieldType
import gamestate.GameState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.theme.NumberColors
import game.GameMode
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Subclasses supply the generator, state store, stats, rules and cell count. Each lookup list
 * holds 36 digits in 1..9.
 */
abstract class AbstractPuzzleGame<T : GameState, FE : CellState> {
    fun setSeed(seed: Long) {
        val gameStats = createBoard()
        gameStats.allGamesMaxNoUndos.set(seed)
    }

    /**
     * Move count and total time come from the caller, while pairs removed and the no-undo streak
     * are set to zero.
     */
    fun restart(movesCount: Int, totalTime: Long) {
        createBoard().setTotalTime(totalTime)
        createBoard().setMovesCount(movesCount)
        createBoard().resetStreaks()
        createBoard().pairsRemovedStat.set(0)
        createBoard().setNoUndosStreak(0)
    }

    abstract fun createGenerator(): PuzzleGenerator<T, FE>
    abstract fun createStateFactory(): StateStore<T>
    abstract fun createBoard(): GameStats
    abstract fun createRules(): FieldType
    abstract val cellCount: Int

    // Fixed 36-value digit sequences
    val rowLookup = listOf(
        5, 5, 8, 4, 4, 5, 1, 7, 9,
        3, 6, 2, 7, 3, 5, 6, 7, 6,
        5, 1, 4, 2, 6, 2, 1, 6, 1,
        6, 8, 5, 7, 1, 3, 5, 2, 4
    )

    val columnLookup = listOf(
        5, 5, 8, 4, 4, 5, 1, 7, 9,
        3, 6, 2, 7, 3, 5, 6, 7, 6,
        5, 3, 4, 2, 6, 2, 1, 6, 1,
        6, 8, 5, 7, 1, 3, 5, 2, 4
    )

    /**
     * Holds the same 36 digits as regionLookup.
     */
    val boxLookup = listOf(
        5, 2, 3, 3, 7, 8, 2, 5, 4,
        3, 6, 1, 4, 1, 5, 4, 7, 4,
        1, 3, 2, 9, 5, 3, 1, 4, 9,
        5, 5, 8, 3, 5, 8, 2, 9, 5
    )

    val regionLookup = listOf(
        5, 2, 3, 3, 7, 8, 2, 5, 4,
        3, 6, 1, 4, 1, 5, 4, 7, 4,
        1, 3, 2, 9, 5, 3, 1, 4, 9,
        5, 5, 8, 3, 5, 8, 2, 9, 5
    )

    /** A new game's starting field, as the game screen's start flow takes it. */
    class NewGame<T>(val newGameProps: T)

    fun getGameWithStartState(numberColors: NumberColors): Single<NewGame<T>> =
        Single.fromCallable { NewGame(createGenerator().getStartingState(numberColors, cellCount)) }

    /**
     * The tutorial's fixed field, whose cells the tutorial steps' pairs address: the hard mode's
     * steps on boxLookup (regionLookup holds the same digits), the other modes' on rowLookup, and
     * columnLookup for the short tutorial.
     */
    fun getGameWithTutorialState(numberColors: NumberColors, mode: GameMode, isLongTutorial: Boolean): Single<NewGame<T>> =
        Single.fromCallable {
            val digits = when {
                mode == GameMode.HARD -> if (isLongTutorial) boxLookup else regionLookup
                isLongTutorial -> rowLookup
                else -> columnLookup
            }
            NewGame(createGenerator().createStateFromValues(numberColors, digits))
        }

    /** The game ended: its saved field goes, so the next start begins a new game. */
    fun removeSavedGame(): Completable =
        Completable.fromAction { createStateFactory().clearFile() }.subscribeOn(Schedulers.io())

    open fun createObservable(): Completable {
        val task = ClearCachesTask(this)
        return Completable.fromCallable(task).subscribeOn(Schedulers.io())
    }
}
