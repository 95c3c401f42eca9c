/*
 * Impression counter whose incrementAll bumps every CounterScope entry for one event.
 */
package app.counters

/**
 * Counter store for impressions.
 */
class ImpressionCounter(prefs: CounterPreferences) : CounterStore<CounterScope>(prefs) {
    fun incrementAll(event: String) {
        CounterScope.entries.forEach { increment(it, event) }
    }
}
