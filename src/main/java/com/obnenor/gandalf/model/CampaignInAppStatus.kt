/*
 * Campaign audience rule on purchase history, matched against the user's InAppStatus by
 * isCorresponded.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.config.InAppStatus

import logging.Logger

import com.google.gson.annotations.SerializedName

enum class CampaignInAppStatus {
    @SerializedName("all_users")
    ALL_USERS,
    @SerializedName("free_users")
    FREE_USERS,
    @SerializedName("paying_users")
    PAYING_USERS,
    UNSUPPORTED;

    fun isCorresponded(status: InAppStatus): Boolean {
        return when (this) {
            ALL_USERS -> true
            // FREE_USERS needs NEVER_PURCHASED and PAYING_USERS needs PURCHASED, while ALL_USERS
            // passes any status.
            FREE_USERS -> status == InAppStatus.NEVER_PURCHASED
            PAYING_USERS -> status == InAppStatus.PURCHASED
            // Logs and fails, so an UNSUPPORTED rule excludes every user.
            UNSUPPORTED -> {
                Logger.error("Illegal campaign inapp status.")
                false
            }
        }
    }
}
