/*
 * Holds an event's display rules as Gson maps them from JSON: an id, optional parameters, a
 * Positioning for global, daily, session and app version scopes, and nullable count limits per
 * scope. Bonus and reward limits are kept apart from the plain limits and have private setters.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.model.internal.EventParam

open class Event {
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("params")
    var params: List<EventParam>? = null

    @SerializedName("global")
    var global: Positioning? = null

    @SerializedName("global_limit")
    var globalLimit: Int? = null

    @SerializedName("global_click_limit")
    var globalClickLimit: Int? = null

    @SerializedName("daily")
    var daily: Positioning? = null

    @SerializedName("daily_limit")
    var dailyLimit: Int? = null

    @SerializedName("session")
    var session: Positioning? = null

    @SerializedName("session_limit")
    var sessionLimit: Int? = null

    @SerializedName("app_version")
    var version: Positioning? = null

    @SerializedName("event_in_session")
    var eventInSession: SessionPositioning? = null

    @SerializedName("period_limit")
    var periodLimit: Int? = null

    /**
     * Set from the JSON key "period"; the limit above applies within it.
     */
    @SerializedName("period")
    var periodInMinutes: Long? = null

    /**
     * Private setter: code outside this class can't assign the bonus and reward limits, though
     * Gson still writes them by reflection.
     */
    @SerializedName("daily_bonus_limit")
    var dailyBonusLimit: Int? = null
        private set

    @SerializedName("global_bonus_limit")
    var globalBonusLimit: Int? = null
        private set

    @SerializedName("session_bonus_limit")
    var sessionBonusLimit: Int? = null
        private set

    @SerializedName("global_rv_limit")
    var globalRewardLimit: Int? = null
        private set

    @SerializedName("session_rv_limit")
    var sessionRewardLimit: Int? = null
        private set

    @SerializedName("daily_rv_limit")
    var dailyRewardLimit: Int? = null
        private set
}
