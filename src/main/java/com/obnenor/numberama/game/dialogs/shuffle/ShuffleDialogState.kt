/*
 * Shuffle dialog reward state, a RewardBase subclass with no members of its own.
 */
package com.obnenor.numberama.game.dialogs.shuffle

import rewards.RewardBase

class ShuffleDialogState : RewardBase()
