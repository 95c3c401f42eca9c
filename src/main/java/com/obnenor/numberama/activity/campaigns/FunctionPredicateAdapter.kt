/*
 * Adapts one untyped function to RxJava: apply casts its result to RewardPayload, and test casts
 * it to Boolean.
 */
package com.obnenor.numberama.activity.campaigns

class FunctionPredicateAdapter(private val function: (Any?) -> Any?) : io.reactivex.rxjava3.functions.Function<Any, RewardPayload>, io.reactivex.rxjava3.functions.Predicate<Any> {
    override fun apply(p0: Any): RewardPayload = function(p0) as RewardPayload
    override fun test(t: Any): Boolean = function(t) as Boolean
}
