/*
 * Names three reward counter scopes and maps each to the string embedded in stored counter keys.
 */
package app.counters

/**
 * Counter kinds used for rewards.
 */
enum class CampaignCounterType : CounterKey {
    GLOBAL,
    SESSION,
    DAILY;

    override val key: String
        get() = when (this) {
            GLOBAL -> "global_rewards"
            SESSION -> "session_rewards"
            DAILY -> "daily_rewards"
        }
}
