/*
 * Names which users a campaign targets, using Gson wire names, and checks whether a user's
 * AuthorizationStatus matches.
 */
package com.talvotix.sdk.model

import com.talvotix.sdk.model.config.AuthorizationStatus

import sdk.data.TalvotixLog

import com.google.gson.annotations.SerializedName

enum class CampaignAuthorizationStatus {
    @SerializedName("all_users")
    ALL_USERS,

    @SerializedName("unauthorized")
    UNAUTHORIZED,

    @SerializedName("authorized")
    AUTHORIZED,

    UNSUPPORTED;

    /**
     * ALL_USERS matches any status, while UNSUPPORTED never matches and logs an error.
     */
    fun isCorresponded(status: AuthorizationStatus) = when (this) {
        UNSUPPORTED -> {
            TalvotixLog.e { "Illegal campaign authorization status." }
            false
        }
        ALL_USERS -> true
        AUTHORIZED -> status == AuthorizationStatus.AUTHORIZED
        UNAUTHORIZED -> status == AuthorizationStatus.UNAUTHORIZED
    }
}
