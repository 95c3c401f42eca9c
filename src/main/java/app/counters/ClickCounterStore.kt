package app.counters

/**
 * Counter store for clicks.
 */
class ClickCounterStore(prefs: CounterPreferences) : CounterStore<ClickCounterKey>(prefs)
