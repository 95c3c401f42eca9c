/*
 * Snapshot of one Wordle session: the game, the word being typed, when the game was generated, the
 * attempt count and which screen is shown.
 */
package app.wordle

import com.obnenor.numberama.wordle.model.WordleGame

data class WordleState(
    val game: WordleGame,
    val currentlyEnteringWord: String?,
    val gameGeneratedTime: Long,
    val gameAttempts: Int,
    val screenState: ScreenState
) {
    /**
     * A solved game opens on TIMER and an unsolved one on GAME_ACTIVE.
     */
    constructor(
        game: WordleGame,
        currentlyEnteringWord: String?,
        gameGeneratedTime: Long,
        gameAttempts: Int
    ) : this(
        game,
        currentlyEnteringWord,
        gameGeneratedTime,
        gameAttempts,
        if (game.isSolved) ScreenState.TIMER else ScreenState.GAME_ACTIVE
    )
}
