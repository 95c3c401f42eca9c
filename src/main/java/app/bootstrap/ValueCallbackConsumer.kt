package app.bootstrap

import io.reactivex.rxjava3.functions.Consumer

/**
 * Implements Consumer by passing every accepted value, null included, unchanged to function.
 */
class ValueCallbackConsumer(@JvmField val function: (Any?) -> Unit) : Consumer<Any> {

    override fun accept(any: Any) {
        function(any)
    }
}
