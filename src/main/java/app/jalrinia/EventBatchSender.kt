/*
 * Callback that keeps a batch of events; when invoked, it wraps the status code and events in g2_2
 * and passes that to I_2.L.
 */
package app.jalrinia

import L7.g2_2
import com.facebook.internal.I_2

class EventBatchSender : kotlin.jvm.functions.Function2<String, Int?, Unit> {
    val events: List<Map<String, Any>>

    constructor(events: List<Map<String, Any>>,) {
        this.events = events
    }

    override  fun invoke(path: String, statusCode: Int?) {
        val listener = I_2.a
        I_2.L(g2_2(2,statusCode,events))
    }
}
