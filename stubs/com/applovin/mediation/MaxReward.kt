// Stand-in for AppLovin MAX (not available here): the reward a completed rewarded ad grants.
package com.applovin.mediation

class MaxReward(val label: String = "", val amount: Int = 0)
