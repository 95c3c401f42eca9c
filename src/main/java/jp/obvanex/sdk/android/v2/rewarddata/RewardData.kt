/*
 * Carries a reward identifier, and toString yields only that identifier.
 */
package jp.obvanex.sdk.android.v2.rewarddata

data class RewardData(
    val rewardId: String,
) {
    override fun toString(): String = "%s".format(rewardId)
}
