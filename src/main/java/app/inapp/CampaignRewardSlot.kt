/*
 * Gson model of a rewarded slot placed at a position among an offer's products.
 */
package app.inapp

import com.google.gson.annotations.SerializedName

class CampaignRewardSlot {

    @SerializedName("context")
    val context: CampaignProductContext? = null


    @SerializedName("position")
    val position: Int = 0


    @SerializedName("rewardedsAmount")
    private val rewardedsAmount: Int = 0

    @SerializedName("free")
    private val free: Boolean = false

    /**
     * A free slot needs 0 rewardeds; otherwise the stored amount is used, with 0 or less raised to
     * 1, while 3 stays 3.
     */
    val rewardCount: Int
        get() {
            return if (free) 0 else if (rewardedsAmount > 0) rewardedsAmount else 1
        }

    @SerializedName("color")
    val color: String? = null
}
