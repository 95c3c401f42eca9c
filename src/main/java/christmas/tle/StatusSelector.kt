/*
 * Combines a status with a Boolean by ignoring the Boolean and returning the status unchanged.
 */
package christmas.tle

import kotlin.jvm.internal.Lambda

internal object StatusSelector : Lambda<TleStatus>(2), Function2<TleStatus, Boolean, TleStatus> {
    override fun invoke(param1: TleStatus, param2: Boolean): TleStatus {
        return param1
    }
}
