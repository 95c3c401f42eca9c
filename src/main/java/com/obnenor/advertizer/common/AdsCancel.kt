/*
 * Reasons an ad request can be cancelled, each with a readable message.
 */
package com.obnenor.advertizer.common

enum class AdsCancel(val message: String) {
    MANUAL("Cancel Manual"),
    ADS_DISABLED("Cancel Ads Disabled"),
    NEW_REQUEST("Cancel New Request"),
    APP_IN_BACKGROUND("Cancel App In Background");
}
