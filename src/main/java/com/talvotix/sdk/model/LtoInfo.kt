/*
 * Holds one LTO offer as mapped by Gson from its serialized field names, with @Keep so the class
 * survives code shrinking. Two computed properties read the attached campaign's LtoContext on each
 * access and fall back to fixed defaults, so they never return null. endTimeMillis gives the
 * offer's end, and badgeCreative builds the badge shown for the offer, using getResource below to
 * pick its media.
 */
package com.talvotix.sdk.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.model.internal.BadgeCreative
import com.talvotix.sdk.model.internal.CreativeResource
import com.talvotix.sdk.model.internal.CreativeResourceType

@Keep
data class LtoInfo(
    @SerializedName("campaign") val campaignName: String,
    @SerializedName("spot") val spot: String,
    @SerializedName("spotImage") internal val defaultSpotImage: String?,
    @SerializedName("startTime") val startTimeMillis: Long,
    @SerializedName("campaignInfo") internal val campaign: ILtoCampaign?,
    @SerializedName("endTime") internal val offerEndTime: Long?,
    @SerializedName("hasPriority") internal val hasPriority: Boolean?,
    @SerializedName("launchedTrigger") internal val launchedTrigger: String?,
) {

    /**
     * An explicit endTime wins; otherwise the end is start plus the context duration, e.g. start
     * 1000 and duration 500 give 1500, and with no campaign or duration the end equals the start.
     */
    val endTimeMillis: Long
        get() = offerEndTime
            ?: (startTimeMillis + (campaign?.ltoContext?.duration ?: 0L))

    /**
     * Missing badge text fields become empty strings and attributes an empty map; hasTimer is true
     * when neither source sets a hidden flag.
     */
    val badgeCreative: BadgeCreative
        get() {
            val ctx = campaign?.ltoContext
            val badgeInfo: BadgeCreativeInfo? = ctx?.badge
            return BadgeCreative(
                tag = badgeInfo?.tag ?: "",
                title = badgeInfo?.title ?: "",
                labelText = badgeInfo?.labelText ?: "",
                resource = badgeInfo?.getResource() ?: CreativeResource(
                    CreativeResourceType.IMAGE,
                    ""
                ),
                placeholder = defaultSpotImage,
                // the badge setting wins over the tag setting when a badge is present
                hasTimer = (badgeInfo?.isTimerHidden ?: ctx?.tag?.isTimerHidden) != true,
                lastMinutesTimer = badgeInfo?.lastMinutesTimer,
                attributes = badgeInfo?.attributes ?: mapOf(),
            )
        }
}

/**
 * Lottie wins over compressed Lottie, which wins over a plain image; an image with an empty URL is
 * the last resort.
 */
private fun BadgeCreativeInfo.getResource(): CreativeResource {
    return if (lottieUrl != null) {
        CreativeResource(CreativeResourceType.LOTTIE, lottieUrl!!)
    } else if (compressedLottieUrl != null) {
        CreativeResource(CreativeResourceType.COMPRESSED_LOTTIE, compressedLottieUrl!!)
    } else {
        CreativeResource(CreativeResourceType.IMAGE, imageUrl ?: "")
    }
}
