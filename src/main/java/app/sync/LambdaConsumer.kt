/*
 * Adapts a Kotlin function to an RxJava Consumer that invokes it for each item.
 */
package app.sync

class LambdaConsumer(private val action: Function1<Any?, Unit>) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(t: Any) { action(t) }
}
