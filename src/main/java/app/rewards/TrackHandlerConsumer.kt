/*
 * Adapts a TrackEventHandler to an RxJava Consumer by forwarding each value, including null.
 */
package app.rewards

import io.reactivex.rxjava3.functions.Consumer as g_2
import app.handlers.TrackEventHandler

class TrackHandlerConsumer(val function: TrackEventHandler) : g_2<Any?> {
    override fun accept(token: Any?) {
        function.invoke(token)
    }
}
