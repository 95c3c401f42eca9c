/*
 * Reads Wordle data through WordleGameStateStore: the saved start time, the saved game, and
 * whether a new game is due.
 */
package app.wordle

import javax.inject.Inject

class WordleStateRepository @Inject constructor(
    val dataSource: WordleGameStateStore
) {
    /**
     * Each part reads 0 when it was never set.
     */
    val startTime: Pair<Int, Int>
        get() = Pair(
            dataSource.prefs.intPreference(0, "wordle_start_hours").get(),
            dataSource.prefs.intPreference(0, "wordle_start_minutes").get()
        )

    fun getWordleState(): WordleState? = dataSource.getGameState().get().value

    fun needsNewGame(): Boolean {
        val state = dataSource.getGameState().get().value
        val isSolved = state?.game?.isSolved == true
        val gameGeneratedTime = state?.gameGeneratedTime ?: 0
        // The window is 86,400,000 ms. A game solved 23 hours ago keeps its state, while one
        // solved 24 or more hours ago, an unsolved one, or no state at all (time 0) needs a new
        // game.
        val expired = System.currentTimeMillis() - gameGeneratedTime >= 1000 * 60 * 60 * 24
        val stateNeedsToBeReset = isSolved && !expired
        return !stateNeedsToBeReset
    }

    /** True until the current code is solved (also with no game stored yet). */
    fun isCodeUnsolved(): Boolean = getWordleState()?.game?.isSolved != true
}
