/*
 * Campaign audience rule on subscription state, read from JSON and matched against the user's
 * SubscriptionState by isCorresponded.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.config.SubscriptionState

import logging.Logger

import com.google.gson.annotations.SerializedName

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

    fun isCorresponded(state: SubscriptionState): Boolean {
        return when (this) {
            ALL_USERS -> true
            // FREE_USERS is the negation of TRIAL_OR_PAID, so exactly one of the two passes for
            // any state; the cancelled rules need the matching EXPIRED state, and NEVER_SUBSCRIBED
            // needs INACTIVE.
            FREE_USERS -> !state.isActive()
            PAID -> state == SubscriptionState.ACTIVE_PAID
            TRIAL -> state == SubscriptionState.ACTIVE_TRIAL
            TRIAL_OR_PAID -> state.isActive()
            TRIAL_CANCELLED -> state == SubscriptionState.EXPIRED_TRIAL
            PAID_CANCELLED -> state == SubscriptionState.EXPIRED_PAID
            NEVER_SUBSCRIBED -> state == SubscriptionState.INACTIVE
            // Logs and returns false, so this rule passes no state.
            UNSUPPORTED -> {
                Logger.error("Illegal campaign subscription status.")
                false
            }
        }
    }
}
