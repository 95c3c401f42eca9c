/*
 * Wraps one target and serves it through several interfaces; each method casts the target to its
 * own expected type, so a target fits only the methods matching that type, and the others throw
 * ClassCastException.
 */
package promo

import android.content.Context
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.utils.ThrowableRunnable
import io.bidmachine.utils.lazy.LazyValue
import io.bidmachine.y_2

// Exposes the wrapped target through several callback interfaces; kind selects the lazy value source.
class DelegatingAdapter(private val target: Any, private val kind: Int) : Fe.c<Any?, Any?, kotlin.Unit>,
    Fe.o_2<Any?, List<*>>,
    ThrowableRunnable,
    LazyValue<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(arg1: Any?, arg2: Any?): kotlin.Unit {
        return (target as (Any?, Any?) -> kotlin.Unit).invoke(arg1, arg2)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(arg: Any?): List<*> {
        // The target's result must be a List, or the cast throws.
        return (target as (Any?) -> Any?).invoke(arg) as List<*>
    }

    override fun run() {
        // Passes the target as a Context to y_2.a.
        y_2.a(target as Context)
    }

    override fun get(): Any? {
        return when (kind) {
            3 -> io.bidmachine.ads.networks.gam_dynamic.c.b(target as InternalAd)
            else -> VisibilityTrackerImpl.f(target as String)
        }
    }
}
