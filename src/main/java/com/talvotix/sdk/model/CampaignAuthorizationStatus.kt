package com.talvotix.sdk.model

import com.talvotix.sdk.model.config.AuthorizationStatus

import sdk.data.TalvotixLog

import t7.c

enum class CampaignAuthorizationStatus {
    @c("all_users")
    ALL_USERS,

    @c("unauthorized")
    UNAUTHORIZED,

    @c("authorized")
    AUTHORIZED,

    UNSUPPORTED;

    /**
     * UNSUPPORTED logs an error and matches no status. ALL_USERS matches any status.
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
