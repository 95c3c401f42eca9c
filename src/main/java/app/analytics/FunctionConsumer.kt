package app.analytics

import Fe.g_2

/** [g_2] that forwards each value to [function]. */
class FunctionConsumer<T : Any>(private val function: (T) -> Unit) : g_2<T> {
    /**
     * Calls function once per value, on the caller's thread.
     */
    override fun accept(value: T) {
        function(value)
    }
}
