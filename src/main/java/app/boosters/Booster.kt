package app.boosters

/**
 * A booster as the analytics events name it (EventTracker.trackFirstBoosterUsed).
 */
enum class Booster {
    HINT, UNDO, BOMB, SWAP, ADD_NUMBERS;

    val value: String get() = name.lowercase()
}
