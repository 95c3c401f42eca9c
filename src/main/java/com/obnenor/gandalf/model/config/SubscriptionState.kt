/*
 * Maps subscription strings to states, and derives whether a state counts as active.
 */
package com.obnenor.gandalf.model.config

enum class SubscriptionState(val stringValue: String) {
    INACTIVE("free"),
    ACTIVE_TRIAL("trial"),
    ACTIVE_PAID("paid"),
    EXPIRED_TRIAL("trial_cancelled"),
    EXPIRED_PAID("paid_cancelled");

    val isActive: Boolean
        get() = this == ACTIVE_TRIAL || this == ACTIVE_PAID

    companion object {
        /**
         * Matching ignores case, so "PAID" returns `ACTIVE_PAID`. Any value with no match returns
         * `INACTIVE`.
         */
        fun fromValue(value: String): SubscriptionState {
            for (state in SubscriptionState.values()) {
                if (state.stringValue.equals(value, ignoreCase = true)) {
                    return state
                }
            }
            return INACTIVE
        }
    }
}
