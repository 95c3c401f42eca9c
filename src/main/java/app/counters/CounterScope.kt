/*
 * Names the four impression scopes; ImpressionCounter.incrementAll walks every entry, so a scope
 * added here is bumped on each impression.
 */
package app.counters

/**
 * Counter scopes used by impression counting.
 */
enum class CounterScope : CounterKey {
    GLOBAL,
    VERSION,
    SESSION,
    DAILY;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_impressions"
            VERSION -> "version_impressions"
            SESSION -> "session_impressions"
            DAILY -> "daily_impressions"
        }
}
