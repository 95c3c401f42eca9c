/*
 * Authorization states with their string forms; fromValue matches case-insensitively and returns
 * UNKNOWN for any unmatched string.
 */
package com.talvotix.sdk.model.config

enum class AuthorizationStatus(val stringValue: String) {
    AUTHORIZED("authorized"),
    UNAUTHORIZED("unauthorized"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String): AuthorizationStatus {
            return entries.firstOrNull {
                it.stringValue.equals(value, ignoreCase = true)
            } ?: UNKNOWN
        }
    }
}
