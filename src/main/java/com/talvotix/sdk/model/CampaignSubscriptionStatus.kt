/*
 * Maps a campaign's audience filter, read by Gson from strings such as "trial_or_paid", to a test
 * against a user's SubscriptionState through isCorresponded. UNSUPPORTED is the only constant
 * without a serialized name and never matches.
 */
package com.talvotix.sdk.model

import android.util.Log

import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.model.config.SubscriptionState

import sdk.data.TalvotixLog

enum class CampaignSubscriptionStatus {
    @SerializedName("all_users")
    ALL_USERS,

    @SerializedName("free_users")
    FREE_USERS,

    @SerializedName("trial")
    TRIAL,

    @SerializedName("paid")
    PAID,

    @SerializedName("trial_or_paid")
    TRIAL_OR_PAID,

    @SerializedName("trial_cancelled")
    TRIAL_CANCELLED,

    @SerializedName("paid_cancelled")
    PAID_CANCELLED,

    @SerializedName("never_subscribed")
    NEVER_SUBSCRIBED,

    UNSUPPORTED;

    fun isCorresponded(state: SubscriptionState) = when(this) {
        ALL_USERS -> true
        // Matches every state that isActive rejects, so expired and never-subscribed users both
        // count as free.
        FREE_USERS -> !state.isActive()
        TRIAL -> state == SubscriptionState.ACTIVE_TRIAL
        PAID -> state == SubscriptionState.ACTIVE_PAID
        // Defers to isActive instead of listing states, so it follows whatever isActive treats as
        // active.
        TRIAL_OR_PAID -> state.isActive()
        // "Cancelled" filters compare against the EXPIRED_ states, not a separate cancelled state.
        TRIAL_CANCELLED -> state == SubscriptionState.EXPIRED_TRIAL
        PAID_CANCELLED -> state == SubscriptionState.EXPIRED_PAID
        NEVER_SUBSCRIBED -> state == SubscriptionState.INACTIVE
        // Never matches any state; logs only when TalvotixLog is enabled.
        UNSUPPORTED -> {
            if (TalvotixLog.enabled) Log.e("[Talvotix]", "Illegal campaign subscription status.")
            false
        }
    }
}
