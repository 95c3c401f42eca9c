package app.wordle

/**
 * What the code puzzle screen shows: the game while the puzzle is open, the countdown to the
 * next puzzle once it is solved.
 */
enum class ScreenState {
    GAME_ACTIVE, TIMER
}
