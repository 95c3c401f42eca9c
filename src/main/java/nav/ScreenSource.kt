package nav

/**
 * Where the daily puzzle screen was opened from; WordleArgsBuilder stores the ordinal (-1 for
 * none), so the order is fixed.
 */
enum class ScreenSource {
    Menu,
    Pause,
    Notification
}
