package app.core

/** Where the player went from the menu during the first sessions; [value] is the name analytics gets. */
enum class AnalyticsAction(val value: String) {
    SHOP("Shop"),
    ACHIEVEMENTS("Achievements"),
    AVATAR("Avatar"),
    LEADERBOARD("Leaderboard"),
    TUTORIAL("Tutorial"),
    NO_ADS("No Ads"),
    SETTINGS("Settings")
}
