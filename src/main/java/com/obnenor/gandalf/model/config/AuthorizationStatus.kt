/*
 * Maps a status string to an enum case, ignoring case; unknown strings give UNKNOWN.
 */
package com.obnenor.gandalf.model.config

internal enum class AuthorizationStatus(val stringValue: String) {
    AUTHORIZED("authorized"),
    UNAUTHORIZED("unauthorized"),
    UNKNOWN("unknown");

    companion object {
        fun fromValue(value: String): AuthorizationStatus =
            values().find { it.stringValue.equals(value, ignoreCase = true) }
                ?: UNKNOWN
    }
}
