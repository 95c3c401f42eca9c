/*
 * Gson model of an offer's product context; because the class has a no-arg constructor, keys
 * absent from the JSON keep the defaults shown.
 */
package app.inapp

import com.google.gson.annotations.SerializedName

class CampaignProductContext {

    @SerializedName("items")
    val items: List<CampaignBonusItem>? = null

    @SerializedName("popular")
    val popular: Boolean = false

    @SerializedName("oldPriceMultiplier")
    val oldPriceMultiplier: Float = 0f


    @SerializedName("rewardDiscountPercent")
    val rewardDiscountPercent: Int? = null

    @SerializedName("shopPackSize")
    private val shopPackSize: String? = null


    @SerializedName("borderColor")
    val borderColor: String? = null

    @SerializedName("color")
    val color: String? = null

    /**
     * A missing or unrecognized value, such as "huge", falls back to SMALL, the same as "small".
     */
    fun getPackSize() : ItemDecor = when (shopPackSize) {
        "small"  -> ItemDecor.SMALL
        "medium" -> ItemDecor.MEDIUM
        "large"  -> ItemDecor.LARGE
        else     -> ItemDecor.SMALL
    }
}
