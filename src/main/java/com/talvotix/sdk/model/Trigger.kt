package com.talvotix.sdk.model

import t7.c

/**
 * Represents trigger action for assigned events.
 */
internal class Trigger : Event() {

    /**
     * `TRUE` when given trigger should be launched immediately.
     */
    @c("is_showing")
    var showOnStart: Boolean = false
    /**
     * `TRUE` when given trigger is high priority and launches immediately (overriding events in queue etc).
     */
    @c("is_priority_launch")
    var isPriorityLaunch: Boolean? = false
    /**
     * Global trigger activation limit defined as int value (i.e. 3). Used when set.
     */
    @c("activation_global_limit")
    var activationGlobalLimit: Int? = null
    /**
     * Daily trigger activation limit defined as int value (i.e. 3). Used when set.
     */
    @c("activation_daily_limit")
    var activationDailyLimit: Int? = null
    /**
     * Trigger activation period defined in minutes. Used when set.
     *
     * @see activationPeriodLimit
     * @see activationSessionLimit
     */
    @c("activation_period")
    var activationPeriodInMinutes: Long? = null
    /**
     * Maximum trigger launches within period defined in `activationPeriodInMinutes` attribute ([activationPeriodInMinutes]).
     *
     * @see activationPeriodInMinutes
     */
    @c("activation_period_limit")
    var activationPeriodLimit: Int? = null
    /**
     * Maximum trigger launches within application session. Used when set.
     */
    @c("activation_session_limit")
    var activationSessionLimit: Int? = null
}
