/*
 * Names event counter scopes (global, per-version, session and daily), each mapped to the string
 * embedded in preference keys.
 */
package app.counters

/**
 * Counter kinds used for event counts.
 */
enum class EventCounterType : CounterKey {
    GLOBAL,
    VERSION,
    SESSION,
    DAILY;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_events"
            VERSION -> "version_events"
            SESSION -> "session_events"
            DAILY -> "daily_events"
        }
}
