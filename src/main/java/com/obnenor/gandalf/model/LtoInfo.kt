/*
 * Records one LTO placed on a spot, with its start time, optional end time and campaign. Badge
 * data and the end time are derived on each read from the campaign's ltoContext, with defaults
 * when parts are null.
 */
package com.obnenor.gandalf.model

import androidx.annotation.Keep

import com.obnenor.gandalf.model.internal.BadgeCreative

import json.JsonField

@Keep
internal data class LtoInfo(
    @JsonField("campaign") val campaignName: String,
    @JsonField("spot") val spot: String,
    @JsonField("spotImage") internal val defaultSpotImage: String?,
    @JsonField("startTime") val startTimeMillis: Long,
    @JsonField("campaignInfo") internal val campaign: LtoCampaign?,
    @JsonField("endTime") internal val offerEndTime: Long?
) {
    private val hasTimer get() = campaign?.ltoContext?.tag?.isTimerHidden != true
    private val textLabel get() = campaign?.ltoContext?.tag?.text ?: ""
    private val type get() = campaign?.ltoContext?.tag?.name ?: ""

    val badgeCreative
        get() = campaign?.ltoContext?.badge.let { info ->
            val realType = info?.tag ?: type
            val realTitle = info?.title ?: ""
            val realLabelText = info?.labelText ?: textLabel
            val image = info?.image
            // The elvis binds before != true, so this is true unless the badge's isTimerHidden, or
            // the tag's when the badge gives none, is true.
            val realHasTimer = info?.isTimerHidden ?: campaign?.ltoContext?.tag?.isTimerHidden != true
            val lastMinutesTimer = info?.lastMinutesTimer
            val attributes = info?.attributes ?: emptyMap()
            BadgeCreative(
                realType,
                realTitle,
                realLabelText,
                image,
                defaultSpotImage,
                realHasTimer,
                lastMinutesTimer,
                attributes
            )
        }

    /**
     * A stored end time wins; otherwise start plus duration, e.g. 1000 and 500 give 1500, or the
     * start alone without a campaign.
     */
    val endTimeMillis: Long get() = offerEndTime ?: (startTimeMillis + (campaign?.ltoContext?.duration ?: 0))
}
