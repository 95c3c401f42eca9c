package app.counters

/**
 * Counter store for bonuses.
 */
class BonusCounterStore(prefs: CounterPreferences) : CounterStore<BonusCounterKey>(prefs)
