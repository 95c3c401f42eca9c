package app.shop

/**
 * The reward of a doubled prize (a code-game win, an achievement): the video grants the prize's
 * boosters once more. Counts of zero or less are dropped, so the reward shows only what it gives.
 */
object DailyBonus {
    fun prepare(reward: ShopReward): ShopReward = reward.copy(
        hints = reward.hints?.takeIf { it > 0 },
        undos = reward.undos?.takeIf { it > 0 },
        bombs = reward.bombs?.takeIf { it > 0 },
        swaps = reward.swaps?.takeIf { it > 0 },
        addNumbers = reward.addNumbers?.takeIf { it > 0 },
    )

    fun fromReward(reward: ShopReward): ShopReward = prepare(reward)
}
