/*
 * Adapts a Kotlin function to an RxJava Consumer and discards the function's result.
 */
package app.lordatec

import io.reactivex.rxjava3.functions.Consumer
internal class ConsumerAdapter(private val action: Function1<Any, Any>) : Consumer<Any> {

    override fun accept(t: Any) {
        action.invoke(t)
    }
}
