/*
 * Immutable record of a bonus and its resulting balance; group defaults to null when omitted.
 */
package com.talvotix.sdk.analytics.model

data class BonusInfo(
    val name: String,
    val quantity: Int,
    val finalBalance: Int,
    val group: String? = null
)
