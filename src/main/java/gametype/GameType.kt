package gametype

import game.GameMode

/** The game modes that keep statistics (wins, times, pairs), each with its mode. */
enum class GameType(val mode: GameMode) {
    CLASSIC(GameMode.CLASSIC),
    DYNAMIC(GameMode.DYNAMIC),
    TETRIS_RANDOM(GameMode.TETRIS_RANDOM)
}
