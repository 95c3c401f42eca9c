package app.campaign2

import Fe.g_2

// Consumer that forwards each value to the wrapped function.
class LambdaConsumer(val handler: Function1<Any?, Any?>) : g_2 {
    override fun accept(t: Any?) {
        // The handler's return value is discarded.
        handler.invoke(t)
    }
}
