/*
 * Maps each Boolean to itself, so true stays true and false stays false.
 */
package christmas.tle

import kotlin.jvm.internal.Lambda

internal object BooleanIdentityAlt : Lambda<Boolean>(1), Function1<Boolean, Boolean> {
    override fun invoke(param: Boolean): Boolean {
        return param
    }
}
