/*
 * Adapts a Kotlin function to an RxJava Consumer for error callbacks.
 */
package app.purchase

internal class ErrorConsumer(
    private val onError: (Any?) -> Unit,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) = onError(value)
}
