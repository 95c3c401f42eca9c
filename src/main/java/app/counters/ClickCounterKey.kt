/*
 * Names click counter scopes, including a per-version one, each mapped to the string embedded in
 * counter keys.
 */
package app.counters

/**
 * Counter kinds used for click tracking.
 */
enum class ClickCounterKey : CounterKey {
    GLOBAL,
    VERSION,
    SESSION;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_clicks"
            VERSION -> "version_clicks"
            SESSION -> "session_clicks"
        }
}
