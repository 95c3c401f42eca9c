package app.rewards

import Fe.g_2
import app.handlers.TrackEventHandler

/**
 * Forwards every token, null included, to the wrapped TrackEventHandler unchanged.
 */
class TrackHandlerConsumer(val function: TrackEventHandler) : g_2<Any?> {
    override fun accept(token: Any?) {
        function.invoke(token)
    }
}
