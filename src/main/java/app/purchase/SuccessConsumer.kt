package app.purchase

/**
 * Adapts a Kotlin function to an RxJava Consumer for success values.
 */
internal class SuccessConsumer(
    private val onSuccess: (Any?) -> Unit,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) = onSuccess(value)
}
