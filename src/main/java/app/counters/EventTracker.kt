package app.counters

/**
 * Tracker for named events.
 */
class EventTracker(prefs: CounterPreferences) : CounterStore<EventKind>(prefs)
