/*
 * Combiner that drops both values, so combineLatest only signals a change.
 */
package com.obnenor.numberama.shop.daily_free_bonus

object NoOpLongPairLambda : (Long, Long) -> Unit {
    override fun invoke(first: Long, second: Long) = Unit
}
