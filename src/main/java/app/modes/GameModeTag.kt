package app.modes

import game.GameMode

/**
 * A game mode as the analytics events name it ("Mode").
 */
enum class GameModeTag(val value: String) {
    CLASSIC("Classic"),
    DYNAMIC("Dynamic"),
    TETRIS("Tetris");

    /**
     * The analytics "Type" of a game: the mode's value, and for a classic game whose field
     * started random, " Random" after it (a 1-19 start gives the value alone).
     */
    fun toTag(startFieldType: GameMode?): String =
        if (this == CLASSIC && startFieldType == GameMode.RANDOM) "$value Random" else value

    companion object {
        /**
         * The tag of a game mode: the dynamic and tetris modes by their names, every other mode
         * counts as classic.
         */
        fun of(mode: GameMode): GameModeTag = when (mode) {
            GameMode.DYNAMIC, GameMode.Dynamic, GameMode.ClassicGameRandom -> DYNAMIC
            GameMode.TETRIS_RANDOM, GameMode.TETRIS, GameMode.Tetris, GameMode.TetrisGame,
            GameMode.SURVIVAL, GameMode.SurvivalGame -> TETRIS
            else -> CLASSIC
        }
    }
}
