/*
 * Names four generic counter scopes, including PERIOD, each mapped to the camel-case string
 * embedded in stored keys.
 */
package app.counters

/**
 * Counter kinds for generic counters.
 */
enum class EventKind : CounterKey {
    GLOBAL,
    SESSION,
    DAILY,
    PERIOD;

    override val key: String
        get() = when (this) {
            GLOBAL -> "counter"
            SESSION -> "sessionCounter"
            DAILY -> "dailyCounter"
            PERIOD -> "periodCounter"
        }
}
