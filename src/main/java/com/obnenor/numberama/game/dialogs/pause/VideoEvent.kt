package com.obnenor.numberama.game.dialogs.pause

import app.shop.ShopReward
import rewards.RewardBase

/**
 * The pause promo's rewarded-video request: the reward its watched video grants.
 */
class VideoEvent(val reward: ShopReward) : RewardBase()
