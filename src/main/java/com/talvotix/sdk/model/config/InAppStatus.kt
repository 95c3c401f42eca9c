package com.talvotix.sdk.model.config

enum class InAppStatus(val stringValue: String) {
    NEVER_PURCHASED("free"), // never bought anything
    PURCHASED("paying"); // bought something (subscription or not)

    companion object {
        /**
         * Matches ignoring case; unrecognised values fall back to NEVER_PURCHASED without error.
         */
        fun fromValue(value: String): InAppStatus {
            return entries.firstOrNull { it.stringValue.equals(value, ignoreCase = true) } ?: NEVER_PURCHASED
        }
    }
}
