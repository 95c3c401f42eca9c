/*
 * Rx consumer that calls the handler, a one-argument function, with each value directly for kind 0
 * and through StatsViewModel.acceptUserStats for any other kind.
 */
package app.lifecycle

import io.reactivex.rxjava3.functions.Consumer
import com.obnenor.numberama.stats.StatsViewModel

class CallbackConsumer(private val handler: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> (handler as (Any?) -> Any?).invoke(value)
            else -> StatsViewModel.acceptUserStats(handler as (Any?) -> Any?, value)
        }
    }
}
