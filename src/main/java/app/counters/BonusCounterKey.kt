/*
 * Names three bonus counter scopes, each mapped to the fixed string embedded in stored counter
 * keys.
 */
package app.counters

/**
 * Counter kinds used for bonus tracking.
 */
enum class BonusCounterKey : CounterKey {
    GLOBAL,
    SESSION,
    DAILY;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_bonuses"
            SESSION -> "session_bonuses"
            DAILY -> "daily_bonuses"
        }
}
