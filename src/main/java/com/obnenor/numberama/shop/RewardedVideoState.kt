package com.obnenor.numberama.shop

import app.shop.ShopReward
import rewards.RewardBase

/** The shop's rewarded-video request: the reward and the shop item it was requested from. */
class RewardedVideoState(val reward: ShopReward, val item: ShopRewardedItem) : RewardBase()
