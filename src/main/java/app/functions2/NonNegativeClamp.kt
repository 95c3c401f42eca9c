/*
 * Clamps an Int to at least zero, so -5 becomes 0 and 7 stays 7; instance is a shared object.
 */
package app.functions2

import kotlin.jvm.internal.Lambda
import kotlin.math.max

class NonNegativeClamp(arity: Int) : Lambda<Int>(arity), Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return max(p1, 0)
    }

    companion object {
        @JvmField
        val instance = NonNegativeClamp(1)
    }
}
