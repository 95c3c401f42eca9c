package com.obnenor.numberama.achievements

/**
 * Where the achievements screen was opened from; OpenArgumentsBuilder stores the ordinal and
 * analyticsName goes into the "Achievements Opened" event.
 */
enum class AchievementsSource(val analyticsName: String) {
    GAME_SCREEN_BUTTON("Game Screen Button"),
    LOCAL_NOTIFICATION("Local Notification"),
    MAIN_MENU_BUTTON("Main Menu Button"),
    DEEP_LINK("Deep Link")
}
