/*
 * Mediation model values, a fixed set of two constants.
 */
package com.talvotix.sdk.model.config

enum class MediationModel {
    APPSFLYER,
    ADJUST
}
