package app.campaign2

import io.reactivex.rxjava3.functions.Consumer

// Consumer that forwards each value to the wrapped function.
class LambdaConsumer(val handler: Function1<Any?, Any?>) : Consumer<Any> {
    override fun accept(t: Any) {
        // The handler's return value is discarded.
        handler.invoke(t)
    }
}
