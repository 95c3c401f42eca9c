/*
 * A zero-argument action over a captured string. Kind 0 asks the BillingManager's engine to
 * acknowledge the string and subscribes with no handlers. Other kinds pass the string to a
 * captured one-argument function.
 */
package app.billing.flow

internal class SubscribeThunk(
    private val target: Any?,
    private val message: String,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                (target as BillingManager).repository.acknowledge(message).subscribe()
                Unit
            }
            else -> {
                (target as Function1<String, Any?>).invoke(message)
                Unit
            }
        }
    }
}
