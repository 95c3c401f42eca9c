package shop

import app.shop.ShopReward

/**
 * The reward a watched video doubles: every tool amount twice over; no-ads stays as it is.
 */
object DoubledRewardFactory {
    fun create(reward: ShopReward): ShopReward = reward.copy(
        hints = reward.hints?.times(2),
        undos = reward.undos?.times(2),
        bombs = reward.bombs?.times(2),
        swaps = reward.swaps?.times(2),
        addNumbers = reward.addNumbers?.times(2),
    )
}
