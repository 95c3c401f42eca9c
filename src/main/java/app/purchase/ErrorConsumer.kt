package app.purchase

/**
 * Passes each accepted value unchanged to the given function.
 */
internal class ErrorConsumer(
    private val onError: (Any?) -> Unit,
) : Fe.g_2<Any?> {
    override fun accept(value: Any?) = onError(value)
}
