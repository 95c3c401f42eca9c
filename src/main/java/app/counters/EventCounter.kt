package app.counters

/**
 * Counter store for events.
 */
class EventCounter(prefs: CounterPreferences) : CounterStore<EventCounterType>(prefs)
