package com.talvotix.sdk.model.config

enum class SubscriptionState(val stringValue: String) {
    INACTIVE("free"), // never paid -> free
    ACTIVE_TRIAL("trial"), // paying: trial
    ACTIVE_PAID("paid"), // paying: active
    EXPIRED_TRIAL("trial_cancelled"), // was trial -> expired
    EXPIRED_PAID("paid_cancelled"); // was active paid -> expired

    /**
     * A trial counts as active but never as paid; EXPIRED_TRIAL is neither active nor paid.
     */
    fun isActive() = this == ACTIVE_TRIAL || this == ACTIVE_PAID
    fun isPaid() = this == ACTIVE_PAID || this == EXPIRED_PAID

    companion object {
        fun fromValue(value: String): SubscriptionState {
            // Matches ignoring case; unrecognised values map to INACTIVE.
            return entries.firstOrNull { it.stringValue.equals(value, ignoreCase = true) } ?: INACTIVE
        }
    }
}
