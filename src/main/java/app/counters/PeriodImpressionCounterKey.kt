package app.counters

/**
 * Counter kinds used for period impressions.
 */
enum class PeriodImpressionCounterKey : CounterKey {
    PERIOD;

    /**
     * With one kind, clear(PERIOD) removes every key containing "period_impressions".
     */
    override val key: String
        get() = when (this) {
            PERIOD -> "period_impressions"
        }
}
