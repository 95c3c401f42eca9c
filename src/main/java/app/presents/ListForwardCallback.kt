/*
 * Type 0 stores the bomb bounce composition on the controller; any other type passes the value,
 * cast to a List, to the target function.
 */
package app.presents

import kotlin.jvm.internal.Lambda
import com.airbnb.lottie.LottieComposition

class ListForwardCallback(private val target: Any, private val type: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                (target as PresentsAnimationController).bombBounce = value as LottieComposition
            }
            else -> {
                (target as (List<*>) -> Unit)(value as List<*>)
            }
        }
    }
}
