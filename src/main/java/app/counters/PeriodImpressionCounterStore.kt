package app.counters

/**
 * Counter store for period impressions.
 */
class PeriodImpressionCounterStore(prefs: CounterPreferences) :
    CounterStore<PeriodImpressionCounterKey>(prefs)
