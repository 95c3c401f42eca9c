/*
 * Holds interval and per-session impression limits read from JSON fields, each null when absent,
 * plus a list of required campaign type names.
 */
package com.obnenor.gandalf.model

import json.JsonField

internal class Limits {

    companion object {
        /**
         * Builds a new instance on each call with every limit unset.
         */
        fun empty() = Limits()
    }

    @JsonField("global_interval")
    var globalInterval: Double? = null

    @JsonField("sessions_interval")
    var sessionsInterval: Double? = null

    @JsonField("interstitial_interval")
    var interstitialInterval: Double? = null

    @JsonField("rv_interstitial_interval")
    var rewardedInterstitialInterval: Double? = null

    @JsonField("impression_per_session_limit")
    var impressionsPerSession: Int? = null

    @JsonField("interstitials_per_session_limit")
    var interstitialsPerSession: Int? = null

    @JsonField("required_campaign_types")
    var requiredCampaignTypes: List<String> = listOf()

    /**
     * True when all six numeric limits are null; requiredCampaignTypes is not checked, so a
     * non-empty type list alone still counts as empty.
     */
    internal val isEmpty: Boolean
        get() = globalInterval == null && sessionsInterval == null && interstitialInterval == null
                && rewardedInterstitialInterval == null && impressionsPerSession == null
                && interstitialsPerSession == null
}
