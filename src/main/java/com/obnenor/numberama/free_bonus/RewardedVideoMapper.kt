/*
 * Casts a rewarded-ad result to RewardedRequest, and any other subtype throws ClassCastException.
 */
package com.obnenor.numberama.free_bonus

import rewards.RewardBase

object RewardedVideoMapper : (RewardBase) -> RewardedRequest {
  override fun invoke(reward: RewardBase) = reward as RewardedRequest
}
