package app.functions

/**
 * Adapts a Kotlin function to a consumer interface.
 */
internal class ConsumerAdapter(
    private val function: (Any?) -> Unit,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    /**
     * Every value goes straight to function. Any exception it throws propagates to the caller.
     */
    override fun accept(value: Any) =
        function(value)
}
