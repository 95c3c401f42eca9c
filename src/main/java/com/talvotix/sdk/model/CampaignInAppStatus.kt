/*
 * Lists the user groups a campaign can target, with Gson names for the three JSON values. It
 * checks a user's in-app purchase state against the group.
 */
package com.talvotix.sdk.model

import android.util.Log
import com.talvotix.sdk.model.config.InAppStatus
import sdk.data.TalvotixLog
import com.google.gson.annotations.SerializedName

enum class CampaignInAppStatus {
    @SerializedName("all_users")
    ALL_USERS,

    @SerializedName("free_users")
    FREE_USERS,

    @SerializedName("paying_users")
    PAYING_USERS,

    /**
     * Has no SerializedName, so Gson can match it only by its own constant name.
     */
    UNSUPPORTED;

    fun isCorresponded(status: InAppStatus): Boolean =
        when (this) {
            ALL_USERS -> true
            FREE_USERS -> status == InAppStatus.NEVER_PURCHASED
            PAYING_USERS -> status == InAppStatus.PURCHASED
            // Never matches; it logs an error first if TalvotixLog is enabled.
            UNSUPPORTED -> {
                if (TalvotixLog.enabled) {
                    Log.e("[Orbis]", "Illegal campaign inapp status.")
                }
                false
            }
        }
}
