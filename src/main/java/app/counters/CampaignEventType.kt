/*
 * Names four nested counter scopes, adding ACTIVATION to global, session and daily, each mapped to
 * its stored-key string.
 */
package app.counters

/**
 * Counter kinds used for nested counts.
 */
enum class CampaignEventType : CounterKey {
    GLOBAL,
    SESSION,
    DAILY,
    ACTIVATION;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_nested"
            SESSION -> "session_nested"
            DAILY -> "daily_nested"
            ACTIVATION -> "activation_nested"
        }
}
