package sensors

import io.reactivex.rxjava3.functions.Consumer

/**
 * Adapts a plain function to Consumer; its return value is dropped.
 */
class FunctionConsumer(@JvmField val function: (Any?) -> Any?) : Consumer<Any> {

    override fun accept(value: Any) {
        function(value)
    }
}
