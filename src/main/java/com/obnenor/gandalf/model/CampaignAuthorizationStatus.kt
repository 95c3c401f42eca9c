/*
 * Campaign audience rule on social sign-in, read from JSON; isCorresponded checks it against the
 * user's AuthorizationStatus.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.config.AuthorizationStatus

import logging.Logger

import com.google.gson.annotations.SerializedName

enum class CampaignAuthorizationStatus {
    @SerializedName("all_users")
    ALL_USERS,
    @SerializedName("unauthorized")
    UNAUTHORIZED,
    @SerializedName("authorized")
    AUTHORIZED,
    UNSUPPORTED;

    fun isCorresponded(status: AuthorizationStatus): Boolean {
        return when (this) {
            ALL_USERS -> true
            AUTHORIZED -> status == AuthorizationStatus.AUTHORIZED
            UNAUTHORIZED -> status == AuthorizationStatus.UNAUTHORIZED
            // UNSUPPORTED logs an error and matches no status, so a campaign carrying it never
            // passes this check.
            UNSUPPORTED -> {
                Logger.error("Illegal campaign authorization status.")
                false
            }
        }
    }
}
