package sensors

import Fe.g_2

/**
 * Adapts a plain function to g_2; its return value is dropped.
 */
class FunctionConsumer(@JvmField val function: (Any?) -> Any?) : g_2<Any?> {

    override fun accept(value: Any?) {
        function(value)
    }
}
