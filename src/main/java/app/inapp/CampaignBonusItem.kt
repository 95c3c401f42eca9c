/*
 * One bonus entry, a bonus name and its count, read from JSON.
 */
package app.inapp

import com.google.gson.annotations.SerializedName

class CampaignBonusItem {

    @SerializedName("bonus")
    val bonus: String? = null

    @SerializedName("count")
    val count: Int = 0

}
