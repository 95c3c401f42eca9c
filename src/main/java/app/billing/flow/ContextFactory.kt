/*
 * A zero-argument thunk whose behaviour depends on kind. Kind 0 runs a purchases query for a
 * BillingManager and feeds the result to PurchasesEmitter. Any other value builds a coroutine
 * context for a NamedScope.
 */
package app.billing.flow

import app.coroutines.ContextExceptionHandler
import app.scope.NamedScope
import app.subscription.PurchasesQuery
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ContextFactory(
    private val value: Any?,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val manager = value as BillingManager

                PurchasesQuery(manager.repository, manager.helper).execute(PurchasesEmitter(manager))
                Unit
            }
            else -> {
                val clazz = value as NamedScope

                // In a coroutine context, a later plus replaces an element with the same key, so
                // elements in clazz.context override earlier ones.
                Ff.T0_2(null)
                    .plus(ContextExceptionHandler(CoroutineExceptionHandler.Key))
                    .plus(clazz.context)
                    .plus(Ff.H_2(clazz.name + "-context"))
            }
        }
    }
}
