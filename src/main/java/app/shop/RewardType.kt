package app.shop

/**
 * The category of a shop reward, by which tools it holds (ShopReward.rewardType).
 */
enum class RewardType {
    HINTS,
    UNDOS,
    BOMBS,
    SWAPS,
    ADD_NUMBERS,
    NO_ADS,
    HINTS_UNDOS,
    HINTS_BOMBS,
    HINTS_SWAPS,
    UNDOS_BOMBS,
    SWAPS_BOMBS,
    HINTS_UNDOS_BOMBS,
    HINTS_SWAPS_BOMBS,
    NO_ADS_MIX,
}
