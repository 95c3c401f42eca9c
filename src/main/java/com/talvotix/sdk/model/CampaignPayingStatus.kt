package com.talvotix.sdk.model

import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState

import com.google.gson.annotations.SerializedName

/**
 * Paying status a campaign is targeted at.
 *
 * A user counts as paying when [InAppStatus] is [InAppStatus.PURCHASED]
 * or the [SubscriptionState] is paid.
 */

enum class CampaignPayingStatus {

    @SerializedName ("all_users") ALL_USERS,

    @SerializedName("free") FREE_USERS,

    @SerializedName("paying") PAYING_USERS;


    fun isCorresponded(subsStatus: SubscriptionState, inAppStatus: InAppStatus): Boolean {
        // Either source is enough to count as paying, so a free subscription still counts as
        // paying after an in-app purchase.
        val isPaid = inAppStatus == InAppStatus.PURCHASED || subsStatus.isPaid()
        // There is no else branch, so adding a constant breaks compilation until it is handled
        // here.
        return when (this) {
            ALL_USERS -> true
            PAYING_USERS -> isPaid
            FREE_USERS -> !isPaid
        }
    }
}
