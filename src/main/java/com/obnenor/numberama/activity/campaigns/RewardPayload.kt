/*
 * Serializable reward wrapper holding a shop reward, an optional mutable label and an autoClaim
 * flag that defaults to true.
 */
package com.obnenor.numberama.activity.campaigns

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable

import rewards.RewardBase
import app.shop.ShopReward

@StabilityInferred(parameters = 0)
class RewardPayload(
    var label: String? = null,
    val reward: ShopReward,
    val autoClaim: Boolean = true,
) : RewardBase(), Serializable
