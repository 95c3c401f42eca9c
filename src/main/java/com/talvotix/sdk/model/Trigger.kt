package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Represents trigger action for assigned events.
 */
class Trigger : Event() {

    /**
     * `TRUE` when given trigger should be launched immediately.
     */
    @SerializedName("is_showing")
    var showOnStart: Boolean = false
    /**
     * `TRUE` when given trigger is high priority and launches immediately (overriding events in queue etc).
     */
    @SerializedName("is_priority_launch")
    var isPriorityLaunch: Boolean? = false
    /**
     * Global trigger activation limit defined as int value (i.e. 3). Used when set.
     */
    @SerializedName("activation_global_limit")
    var activationGlobalLimit: Int? = null
    /**
     * Daily trigger activation limit defined as int value (i.e. 3). Used when set.
     */
    @SerializedName("activation_daily_limit")
    var activationDailyLimit: Int? = null
    /**
     * Trigger activation period defined in minutes. Used when set.
     *
     * @see activationPeriodLimit
     * @see activationSessionLimit
     */
    @SerializedName("activation_period")
    var activationPeriodInMinutes: Long? = null
    /**
     * Maximum trigger launches within period defined in `activationPeriodInMinutes` attribute ([activationPeriodInMinutes]).
     *
     * @see activationPeriodInMinutes
     */
    @SerializedName("activation_period_limit")
    var activationPeriodLimit: Int? = null
    /**
     * Maximum trigger launches within application session. Used when set.
     */
    @SerializedName("activation_session_limit")
    var activationSessionLimit: Int? = null
}
