/*
 * Bundles nullable global, session and daily grant limits into one value.
 */
package com.talvotix.sdk.model

data class GrantLimits(
    val global: Int?,
    val session: Int?,
    val daily: Int?
)
