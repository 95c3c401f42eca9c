/*
 * Rx consumer that passes each value to the handler, a one-argument function: kind 1 routes it
 * through MenuViewModel.invokeStartHandler, and other kinds call it directly.
 */
package app.game3

import io.reactivex.rxjava3.functions.Consumer
import com.obnenor.numberama.menu.MenuViewModel

class MenuEventConsumer(private val handler: Any, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            1 -> MenuViewModel.invokeStartHandler(handler as (Any?) -> Any?, value)
            else -> (handler as (Any?) -> Any?).invoke(value)
        }
    }
}
