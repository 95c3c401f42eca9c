package com.obnenor.numberama.game.dialogs.prize

import android.os.Bundle
import app.shop.ShopReward

/**
 * Stores the reward in the dialog's argument bundle.
 */
class RewardArgsInitializer(
    private val reward: ShopReward
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        // This key must equal GetPrizeDialogFragment's ARG_REWARD, which reads it back.
        bundle.putSerializable("ARG_REWARD", reward)
    }
}
