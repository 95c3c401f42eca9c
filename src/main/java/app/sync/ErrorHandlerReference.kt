/*
 * Passes each throwable, possibly null, to c on the cast receiver.
 */
package app.sync

class ErrorHandlerReference(private val receiver: Any) : (Throwable?) -> Unit {
    override fun invoke(args: Throwable?) {
        val r = receiver as lg.a_2.a_3
        r.c(args)
    }
}
