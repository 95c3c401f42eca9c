package notification

/**
 * The screen a local notification opens; LaunchRouter.navigateToScreen routes each one.
 */
enum class NotificationScreen {
    STATS_FRIENDS,
    STATS_WORLD,
    CLASSIC_GAME,
    CLASSIC_GAME_RANDOM,
    TETRIS_GAME,
    TETRIS_GAME_RANDOM,
    ACHIEVEMENTS,
    WORDLE_GAME,
    SHOP_GAME
}
