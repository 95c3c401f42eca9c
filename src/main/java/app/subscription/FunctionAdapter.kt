/*
 * Wraps a Kotlin lambda so it can serve as both an RxJava Function and a Predicate. apply expects
 * the lambda to return a Pair, and test hands the lambda to FreeDailyBonusViewModel.matchesBonus
 * as a BonusFilter.
 */
package app.subscription

import io.reactivex.rxjava3.functions.Function as o_2
import io.reactivex.rxjava3.functions.Predicate as p_2
import com.obnenor.numberama.shop.daily_free_bonus.FreeDailyBonusViewModel
import kotlin.jvm.internal.Lambda

class FunctionAdapter(lambda: Lambda<*>) : o_2<Any?, Any?>, p_2<Any?> {
    @Suppress("UNCHECKED_CAST")
    val function: (Any?) -> Any? = lambda as (Any?) -> Any?

    override fun apply(t: Any?): Any? {
        // If the lambda returns anything other than a Pair, this throws ClassCastException.
        return this.function(t) as Pair<*, *>
    }

    override fun test(t: Any?): Boolean {
        return FreeDailyBonusViewModel.matchesBonus(function as FreeDailyBonusViewModel.BonusFilter, t)
    }
}
