package notification

/**
 * The screens a notification can open; LaunchRouter.navigateToScreen opens each one, in the
 * running stack or over a rebuilt menu stack.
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
    SHOP_GAME,
}
