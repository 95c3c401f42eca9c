/*
 * Reward marker: only rewards of this type trigger the game-lost respawn.
 */
package com.obnenor.numberama.game.dialogs.gamelosttetris

import androidx.compose.runtime.internal.StabilityInferred
import rewards.RewardBase

@StabilityInferred(parameters = 1)
internal class RewardedVideoRequest : RewardBase()
