package com.obnenor.numberama.stats

/**
 * Whether the leaderboard was opened logged in or as a guest ("Status" of "Leaderboard opened").
 */
enum class LoginState(val statusName: String) {
    LoggedIn("Logged In"),
    Guest("Guest")
}
