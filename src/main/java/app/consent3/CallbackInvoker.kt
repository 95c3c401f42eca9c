/*
 * Turns a holder and a fixed argument into a no-argument function that does nothing when the
 * holder has no callback.
 */
package app.consent3

class CallbackInvoker(
    private val callback: CallbackHolder<Any>,
    private val argument: Any,
) : () -> Unit {
    override fun invoke() {
        callback.callback?.invoke(argument)
    }
}
