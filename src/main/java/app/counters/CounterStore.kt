/*
 * Keeps integer counters in shared preferences, one entry per event and counter key pair built by
 * eventKey; increment reads through count, then writes that value plus one.
 */
package app.counters

/**
 * Shared logic for storage-backed counters.
 */
abstract class CounterStore<T : CounterKey>(val storage: CounterPreferences) {
    /**
     * A missing key reads as 0; this accepts any CounterKey, not only T.
     */
    fun count(counter: CounterKey, event: String): Int {
        val key = storage.eventKey(event, counter.key)
        return storage.sharedPreferences.getInt(key, 0)
    }

    fun increment(counter: T, event: String) {
        val current = count(counter, event)
        val key = storage.eventKey(event, counter.key)
        storage.sharedPreferences.edit().putInt(key, current + 1).apply()
    }

    fun remove(counter: T, event: String) {
        val key = storage.eventKey(event, counter.key)
        storage.sharedPreferences.edit().remove(key).apply()
    }

    /**
     * Removes every stored key whose text contains the counter's key string, so all events for
     * that counter go at once.
     */
    fun clear(counter: T) {
        val prefs = storage.sharedPreferences
        val editor = prefs.edit()
        prefs.all.forEach { (key, _) ->
            if (key.contains(counter.key)) {
                editor.remove(key)
            }
        }
        editor.apply()
    }
}
