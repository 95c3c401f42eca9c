package app.purchase

/**
 * Passes each accepted value unchanged to the given function.
 */
internal class SuccessConsumer(
    private val onSuccess: (Any?) -> Unit,
) : Fe.g_2<Any?> {
    override fun accept(value: Any?) = onSuccess(value)
}
