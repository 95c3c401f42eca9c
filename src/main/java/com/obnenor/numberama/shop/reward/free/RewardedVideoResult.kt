/*
 * Empty reward marker; the view model requests rewarded-video results of this class and filters
 * them by it.
 */
package com.obnenor.numberama.shop.reward.free

import rewards.RewardBase

class RewardedVideoResult : RewardBase()
