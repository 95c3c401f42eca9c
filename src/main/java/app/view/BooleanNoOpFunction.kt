/*
 * A Boolean callback that does nothing. NO_OP is a shared instance, created with arity 1 for its
 * single parameter.
 */
package app.view

import kotlin.jvm.internal.Lambda

class BooleanNoOpFunction(arity: Int) : Lambda<Unit>(arity), Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // Ignores the value.
    }

    companion object {
        @JvmField
        val NO_OP = BooleanNoOpFunction(1)
    }
}
