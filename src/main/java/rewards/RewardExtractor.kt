/*
 * Unwraps a holder's reward and throws on null; observeRewards applies it after HasValueFilter.
 */
package rewards

import app.support.ValueHolder

object RewardExtractor : (ValueHolder<RewardBase>) -> RewardBase {
    override fun invoke(holder: ValueHolder<RewardBase>): RewardBase {
        return holder.value!!
    }
}
