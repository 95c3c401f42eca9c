package app.shop

/** The shop reward whose video is loading; null when none is. */
data class RewardedLoadingState(val reward: ShopReward?)
