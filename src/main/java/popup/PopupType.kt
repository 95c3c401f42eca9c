package popup

/**
 * Where the stats (leaderboard) screen, or the login bonus shown over it, was opened from. The
 * stats arguments store the ordinal (-1 for none); sourceName goes into the "Source" analytics
 * parameter.
 */
enum class PopupType(val sourceName: String) {
    Leaderboard("Leaderboard"),
    Avatar("Avatar"),
    LoginPopup("Login Popup"),
    Menu("Menu"),
    BonusClaimed("Bonus Claimed"),
    Game("Game"),
    Notification("Notification")
}
