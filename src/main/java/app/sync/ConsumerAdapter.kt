/*
 * Passes each accepted value to the handler: mode 0 calls it directly, and any other mode routes
 * it through MenuViewModel.invokeUserStatsHandler.
 */
package app.sync

import io.reactivex.rxjava3.functions.Consumer
import com.obnenor.numberama.menu.MenuViewModel

class ConsumerAdapter(val handler: (Any) -> Any, val mode: Int) : g_2<Any> {
    override fun accept(value: Any) {
        when (mode) {
            0 -> {
                handler.invoke(value)
            }
            else -> {
                MenuViewModel.invokeUserStatsHandler(handler, value)
            }
        }
    }
}
