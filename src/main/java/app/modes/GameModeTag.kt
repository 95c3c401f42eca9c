package app.modes

/**
 * A game mode as the analytics events name it ("Mode").
 */
enum class GameModeTag(val value: String) {
    CLASSIC("Classic"),
    DYNAMIC("Dynamic"),
    TETRIS("Tetris")
}
