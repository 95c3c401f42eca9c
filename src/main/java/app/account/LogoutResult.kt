package app.account

/**
 * The answer to the settings' logout question, as the "User Logged Out" event reports it.
 */
enum class LogoutResult(val value: String) {
    CANCEL("Cancel"),
    LOGGED_OUT("Logged Out")
}
