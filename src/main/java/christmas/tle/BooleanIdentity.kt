/*
 * Returns its Boolean argument unchanged, for any caller that needs a Boolean-to-Boolean function.
 */
package christmas.tle

import kotlin.jvm.internal.Lambda

internal object BooleanIdentity : Lambda<Boolean>(1), Function1<Boolean, Boolean> {
    override fun invoke(param: Boolean): Boolean {
        return param
    }
}
