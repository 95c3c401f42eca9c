/*
 * Parses the purchase status ignoring case; anything but "paying" gives NEVER_PURCHASED.
 */
package com.obnenor.gandalf.model.config

internal enum class InAppStatus(val stringValue: String) {
    NEVER_PURCHASED("free"),
    PURCHASED("paying");

    companion object {
        fun fromValue(value: String): InAppStatus =
            values().find { it.stringValue.equals(value, ignoreCase = true) }
                ?: NEVER_PURCHASED
    }
}
