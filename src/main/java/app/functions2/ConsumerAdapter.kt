/*
 * Adapts a function to ValueConsumer: caseIndex 0 calls it directly with each value, and any other
 * index hands the value and the function to GameViewModel.dispatch.
 */
package app.functions2

import com.obnenor.numberama.game.vm.GameViewModel
import reactive.ValueConsumer

class ConsumerAdapter(val consumer: Function1<Any?, Any?>, val caseIndex: Int) : ValueConsumer<Any?> {
    override fun accept(value: Any?) {
        when (caseIndex) {
            0 -> consumer.invoke(value)
            else -> GameViewModel.dispatch(value, consumer)
        }
    }
}
