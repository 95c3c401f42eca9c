package app.analytics

import io.reactivex.rxjava3.functions.Consumer

/** [Consumer] that forwards each value to [function]. */
class ActionConsumer<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Calls function once per value, on the caller's thread.
     */
    override fun accept(value: T) {
        function(value)
    }
}
