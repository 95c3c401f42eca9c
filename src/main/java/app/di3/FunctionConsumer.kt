package app.di3

import io.reactivex.functions.Consumer

// Forwards each received value to the wrapped function
internal class FunctionConsumer(private val function: Function1<Any?, Any?>, private val i: Int): Consumer<Any> {

    override fun accept(it: Any?) {
        // Id 0 came through the tutorial view model's static bridge, which only calls the
        // function; every id calls it directly.
        function.invoke(it)
    }
}
