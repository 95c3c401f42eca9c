/*
 * Casts a RewardBase to RewardPayload unchanged; the shared IDENTITY instance feeds
 * FunctionPredicateAdapter in the view model.
 */
package com.obnenor.numberama.activity.campaigns

import rewards.RewardBase

class RewardIdentityFunction : (RewardBase) -> RewardPayload {
    companion object {
        val IDENTITY = RewardIdentityFunction()
    }

    override fun invoke(p1: RewardBase): RewardPayload {
        return p1 as RewardPayload
    }
}
