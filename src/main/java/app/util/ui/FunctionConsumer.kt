package app.util.ui

/**
 * Forwards every accepted item, including null, to the wrapped function.
 */
class FunctionConsumer(val function: (Any?) -> Unit) : Fe.g_2<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }
}
