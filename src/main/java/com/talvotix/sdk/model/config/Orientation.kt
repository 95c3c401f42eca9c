package com.talvotix.sdk.model.config

/**
 * Screen orientation supported by the application.
 */
enum class Orientation(val value: String) {
    /**
     * UNKNOWN means no launch activity orientation was read, unlike BOTH.
     */
    BOTH("both"),
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
    UNKNOWN("unknown")
}
