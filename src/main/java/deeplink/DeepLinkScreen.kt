package deeplink

/**
 * The screen an app-scheme link asks for: "open_wordle", "open_leaderboard", "open_achievements",
 * "retargeting_bonus" (the last game) and "open_shop". Sent as an ordinal extra, so the order is
 * fixed.
 */
enum class DeepLinkScreen {
    WORDLE,
    STATS,
    ACHIEVEMENTS,
    LAST_GAME,
    SHOP
}
