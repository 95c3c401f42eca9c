package com.obnenor.numberama.activity.campaigns

/**
 * One function serves both roles; results are cast, so wrong result types throw.
 */
class FunctionPredicateAdapter(private val function: (Any?) -> Any?) : Fe.o_2<Any, RewardPayload>, Fe.p_2<Any> {
    override fun apply(p0: Any): RewardPayload = function(p0) as RewardPayload
    override fun test(t: Any): Boolean = function(t) as Boolean
}
