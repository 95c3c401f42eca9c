package com.obnenor.advertizer.debug

/** Source of ad request initiation. */
enum class RequestSource(val key: String) {

    /**
     * key gives each source a camelCase string separate from its constant name.
     */
    START_PRECACHE("start"),
    LOAD_FAILED("loadFailed"),
    DISPLAY_FAILED("displayFailed"),
    AD_HIDDEN("adHidden"),
    EVENT("event")

}
