package app.bootstrap

import Fe.g_2

/**
 * Implements g_2 by passing every accepted value, null included, unchanged to function.
 */
class ActionConsumer(@JvmField val function: (Any?) -> Unit) : g_2<Any?> {

    override fun accept(any: Any?) {
        function(any)
    }
}
